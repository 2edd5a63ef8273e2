/*
 * Android activity that hosts the libGDX game view with an AdMob banner pinned beneath it, and
 * acts as the game's ConnectInterface. Through it, game code can open store pages, web pages and
 * share sheets, show ads, and query the network state and app version. onCreate runs its setup in
 * a fixed order: window flags, ad loading, layout, device-ID creation, content view, then the
 * storage permission check. The permission check moves back and forth between askPermissions and
 * onRequestPermissionsResult until a grant leads to playHandler or the attempt counter closes the
 * activity. Several of the callbacks that touch the UI post their work with runOnUiThread.
 */
package galsario.vn.diamond.android;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.security.MessageDigest;

import galsario.vn.diamond.MainStarter;
import galsario.vn.diamond.interfaces.ConnectInterface;

public class AndroidLauncher extends AndroidApplication implements
        ConnectInterface {

    /**
     * Request asking multiple permissions
     */
    private static final int RCODE_PERMISSION_ALL = 1;
    /**
     * Both storage permissions are requested together under RCODE_PERMISSION_ALL, and their order
     * here sets the order of grantResults in onRequestPermissionsResult.
     */
    private static String[] STR_ALL_PERMITTIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE ,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private String status;
    /**
     * Five slots, handed out as the same array by getGameInfor; the elements start as null.
     */
    private String[] resultgetinfor = new String[5];
    /**
     * Holds the last signature hash from getPackageInfo, and is also its fallback return value.
     */
    private String mHash = "";
    /**
     * Set by createDir to the folder that createDir makes sure exists.
     */
    private File cacheDir;
    private float bestNo;
    private AdView adview;
    private InterstitialAd admobInterstitialAd;
    /**
     * Counts calls to askPermissions on this activity instance, including the re-asks after
     * denials; it is never reset.
     */
    private int iAskingCounter = 0;
    private String currentVersion, eventcontent, eventlink;
    private int coinserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flags and the no-title feature are set before setContentView at the end
        // of this method, because window features cannot be requested after content has been
        // added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The interstitial starts loading now, so it has time to be ready when showAdInters is
        // called.
        admobInterstitialAd = new InterstitialAd(this);
        admobInterstitialAd.setAdUnitId(AdUtils.ADMOB_INTERS);
        AdRequest adRequestMenu = new AdRequest.Builder()
                .build();
        AdRequest adRequestInters = new AdRequest.Builder()
                .build();
        admobInterstitialAd.loadAd(adRequestInters);

        // Create an ad.
        adview = new AdView(this);
        // The banner is created and starts loading before it is placed in the layout.
        adview.setAdSize(AdSize.BANNER);
        adview.setAdUnitId(AdUtils.ADMOB_BANNER);
        adview.loadAd(adRequestMenu);

        // Setup the layout
        RelativeLayout layout = new RelativeLayout(this);


        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // Passing this activity to MainStarter makes it the game's static ConnectInterface.
        // initializeForView returns the game's view instead of setting it as the content, so the
        // view can share a layout with the banner.
        View gameView = initializeForView(new MainStarter(this), cfg);

        RelativeLayout.LayoutParams adParamsMenu = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchors the wrap-content banner at the bottom centre of the screen.
        adParamsMenu.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParamsMenu.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // The banner is added after the game view, so it is drawn over the game rather than beside
        // it.
        layout.addView(gameView);
        layout.addView(adview, adParamsMenu);
        showAdmobAd(false);
        // This runs before the permission check, so a stored device ID exists even if the activity
        // is later closed over denied permissions.
        generateDeviceID();
        setContentView(layout);


        String key = getPackageInfo();
        if (!key.equals(Constant.KEY_SECU)) {
        }
        // Called last. It calls playHandler directly when no runtime prompt is needed.
        askPermissions();
    }


    /**
     * Looks up the package named in the call together with its signing certificates. It SHA-1
     * hashes the first certificate, Base64-encodes the hash and trims the newline that
     * Base64.DEFAULT appends, then caches the text in mHash and returns it; the loop returns on
     * its first pass. Any exception, such as the package not being installed, is ignored, and the
     * previous mHash is returned.
     */
    private String getPackageInfo() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo("vn.galsario.rushrunning", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String key = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                return mHash = key.trim();
            }
        } catch (Exception ignored) {
        }
        return mHash;
    }

    @Override
    public void rateApp() {
        // Posted to the UI thread because game code may call this interface from the libGDX render
        // thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent rateuintent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName()));
                startActivity(rateuintent);
            }
        });
    }

    @Override
    public void share(final int score) {
    }

    @Override
    public void showMoregames() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
        startActivity(intent);
    }

    @Override
    public void showDialogRate() {
    }

    @Override
    public void fanpageDirect() {
    }


    @Override
    public void getLeaderboardGPGS() {
    }

    @Override
    public boolean getSignedInGPGS() {
        return false;
    }

    @Override
    public void loginGPGS() {
    }


    @Override
    public void submitScoreGPGS(int score) {
    }

    @Override
    public void getAchievementsGPGS() {
    }

    @Override
    public void unlockAchievementGPGS(int achievementId) {
    }


    @Override
    public void direct2OtherGame() {
    }

    @Override
    public void showAdmobAd(final boolean isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                }
            }
        });
    }

    @Override
    public void showAdmobAdMenu(final boolean isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    // GONE also frees the banner's space in the layout, unlike INVISIBLE.
                    adview.setVisibility(View.VISIBLE);
                } else {
                    adview.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showAdInters() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the interstitial if it has finished loading. Otherwise it issues a new
                // load request and then calls show.
                if (admobInterstitialAd.isLoaded()) {
                    admobInterstitialAd.show();
                } else {
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    admobInterstitialAd.loadAd(adRequest);
                    admobInterstitialAd.show();
                }
            }
        });
    }

    @Override
    public void shareImg() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isCapturedOK = true;
                if (isCapturedOK) {
                    // The path is <external storage>/<app name>/<app name>.png, which is the
                    // folder createDir makes when storage is mounted; nothing here writes the
                    // file.
                    File file = new File(Environment.getExternalStorageDirectory()
                            + "/" + getString(R.string.app_name) + "/", getString(R.string.app_name) + ".png");

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("image/jpeg");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    // Going through a chooser lets the user pick the receiving app each time.
                    startActivity(Intent.createChooser(sharingIntent, "Share to "));
                } else {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + ": https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(sharingIntent, "Share to "));
                }
            }
        });
    }

    /**
     * Picks the external-storage folder named after the app when storage is mounted, and otherwise
     * the app's private cache directory. It keeps the choice in cacheDir and creates the folder,
     * with any parents, if it is missing. The return value is only the app name, not the folder
     * path.
     */
    @Override
    public String createDir() {
        // Find the dir to save cached images
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheDir = new File(Environment.getExternalStorageDirectory(),
                    getString(R.string.app_name));
        } else {
            cacheDir = getApplicationContext().getCacheDir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return getString(R.string.app_name);
    }

    @Override
    public String creatPath() {
        // Returns the same name that createDir returns, without touching the filesystem.
        return getString(R.string.app_name);
    }

    @Override
    public void followus() {
    }

    @Override
    public void submitScoreGPGS(int score, int leaderboardId) {
    }

    @Override
    public void getLeaderboardGPGS(int leaderboardId) {
    }


    /**
     * Creates a persistent device ID only when none is stored. The fallback joins the request ID
     * and a random fraction: request ID 5000 and random 0.25 give 50000.25, which is saved as
     * AND_50000.25. getRequestID also saves its own value as a side effect.
     */
    private void generateDeviceID() {
        // Check duyet ID
        String sDeviceID = Methods.getDeviceID(getApplicationContext());
        if (sDeviceID == null || sDeviceID.trim().length() <= 0) {
            // lan dau vao game hoac xoa data => tao moi device id
            String pDeviceID = Methods.getDeviceID(getApplicationContext());
            // Besides blank values, IDs that start with 000 or equal unknown in any letter case
            // are treated as unusable.
            if (pDeviceID == null || pDeviceID.trim().length() <= 0
                    || pDeviceID.startsWith("000") || pDeviceID.equalsIgnoreCase("unknown")) {


                double random = Math.random();

                String sTime = Methods.getRequestID(getApplicationContext());

                pDeviceID = sTime + String.valueOf(random);

            }

            sDeviceID = "AND_" + pDeviceID;

            Methods.saveDeviceID(sDeviceID, getApplicationContext());
        }
    }

    @Override
    public float getbestScore() {
        return bestNo;
    }

    @Override
    public void showbannerplay() {

    }

    @Override
    public void hidebannerplay() {

    }

    @Override
    public void showbannermenu() {

    }

    @Override
    public void hidebannermenu() {

    }

    @Override
    public void showinterstitial() {

    }

    /**
     * Checks Wi-Fi first, then mobile data, then whatever network is active, and returns true on
     * the first one that reports connected. It returns false only when all three are absent or not
     * connected.
     */
    @Override
    public boolean checkconnectinternet() {
        ConnectivityManager cm = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (ni != null && ni.isConnected()) {
            return true;
        } else {

            ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (ni != null && ni.isConnected()) {
                return true;
            } else {

                ni = cm.getActiveNetworkInfo();

                return ni != null && ni.isConnected();
            }
        }
    }

    @Override
    public void showAdColony() {

    }


    /**
     * Returns the field itself, so changes made by the caller are seen by later calls.
     */
    @Override
    public String[] getGameInfor() {
        return resultgetinfor;
    }

    @Override
    public void showurl(final String _url) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The URL travels through a static field because OpenUrl reads it back in its
                // onCreate, so it has to be stored before the activity starts.
                Constant.seturlString(_url);
                Intent intent = new Intent(AndroidLauncher.this, OpenUrl.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void updatepack(final String _link) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Opens whatever link the game passes, with whichever app handles ACTION_VIEW for
                // it.
                Intent updatepack = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(_link));
                startActivity(updatepack);
            }
        });
    }

    @Override
    public String getcurrentVersion() {
        // Reset on each call; a single space is returned if this app's own package info cannot be
        // read.
        currentVersion = " ";
        try {
            PackageInfo info;
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currentVersion;
    }

    @Override
    public String geteventcontent() {
        return eventcontent;

    }

    @Override
    public String geteventlinks() {
        return eventlink;

    }

    // #####################ASK PERMISSIONS
    private boolean doesAppNeedPermissions() {
        // Runtime permission prompts exist from API 23, the first level above LOLLIPOP_MR1; older
        // devices go straight to playHandler.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    private void askPermissions() {
        if (doesAppNeedPermissions()) {
            // Trace with repeated denials: the call from onCreate sets the count to 1 and prompts,
            // and each denial calls back in here. Calls 1 to 5 prompt, and the sixth call closes
            // the activity. A grant at any point leads to playHandler instead.
            iAskingCounter ++;
            try {
                boolean isPermitted = isPermittedAllPermissions(this, STR_ALL_PERMITTIONS);
                if (!isPermitted) {
                    // Give up after repeated refusals
                    if (iAskingCounter >= 6) {
                        finish();
                    } else {
                        ActivityCompat.requestPermissions(this,
                                STR_ALL_PERMITTIONS, RCODE_PERMISSION_ALL);
                    }
                } else {
                    playHandler();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            playHandler();
        }
    }

    /**
     * Returns true when either argument is null or when every permission is granted, and false at
     * the first permission that is not granted.
     */
    private boolean isPermittedAllPermissions(Context context, String... sArrPermissions) {
        if (context != null && sArrPermissions != null) {
            for(String sPermission : sArrPermissions){
                ActivityCompat.shouldShowRequestPermissionRationale(AndroidLauncher.this,sPermission);
                boolean isAlow = (ContextCompat.checkSelfPermission(context, sPermission) == PackageManager.PERMISSION_GRANTED);
                if(!isAlow){
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Callback ActivityCompat.requestPermissions(this, STR_ALL_PERMITTIONS,
     * RCODE_PERMISSION_ALL);
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the first result, for READ_EXTERNAL_STORAGE, decides the outcome. An empty array
        // from a cancelled dialog counts as a denial and re-enters askPermissions. Other request
        // codes are ignored.
        switch (requestCode) {
            case RCODE_PERMISSION_ALL: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    playHandler();
                } else {
                    // Permission denied
                    askPermissions();
                }
                return;
            }
        }
    }

    /**
     * Function đc gọi khi có đủ quyền, nếu có logic init() nào thì gọi vào
     * đây luôn..
     */
    public void playHandler() {
    }

}
