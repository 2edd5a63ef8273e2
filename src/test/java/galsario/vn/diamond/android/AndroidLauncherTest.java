/*
 * Robolectric tests of the Android launcher activity. The config shadows AndroidGraphics and
 * instruments the libGDX Android backend so the game view can be built off device. Each test
 * builds a fresh activity through launch(), then checks the window and layout with the bottom
 * banner, the device id kept in shared preferences, the storage permission flow with its repeated
 * asks, and each ConnectInterface call the game makes, followed by its effect: ad visibility,
 * started intents, directories and the network check.
 */
package galsario.vn.diamond.android;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.File;

import galsario.vn.diamond.MainStarter;
import galsario.vn.diamond.interfaces.ConnectInterface;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {
    /**
     * Both permissions are requested together in this order, and assertArrayEquals compares the
     * order as well.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static AndroidLauncher launch() {
        // setup() runs the activity through create, start and resume, so the layout and the
        // permission request already exist.
        return Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    private static String deviceId() {
        // Reads the stored device id from the app's shared preferences, or null if none was
        // stored.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(Constant.SP_GAME_DATA, 0).getString(Constant.SP_DEVICE_ID, null);
    }

    private static AdView banner(AndroidLauncher activity) {
        // The content view holds one RelativeLayout with exactly two children: the game view
        // first, then the banner.
        ViewGroup content = activity.findViewById(android.R.id.content);
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
        assertEquals(2, layout.getChildCount());
        return (AdView) layout.getChildAt(1);
    }

    @Test
    public void startIsFullScreenWithBottomBannerStoresDeviceIdAndAsksForStorage() {
        AndroidLauncher activity = launch();

        assertTrue(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN));
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        RelativeLayout layout = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(((AndroidGraphics) activity.getGraphics()).getView(), layout.getChildAt(0));
        int[] rules = ((RelativeLayout.LayoutParams) banner(activity).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        // The activity registers itself as the game's ConnectInterface, which the later tests call
        // through.
        assertSame(activity, MainStarter.getConnectInterfaceListener());

        String id = deviceId();
        // The id is "AND_" followed by fourteen digits, a dot and at least one more character.
        assertTrue(id, id.matches("AND_\\d{14}\\..+"));
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(STORAGE, asked.requestedPermissions);

        // A second activity in the same application shares the preferences, so the stored id must
        // survive it.
        launch();
        assertEquals("the next launch keeps the stored id", id, deviceId());
    }

    /** The user's answer to the last request, delivered the way Android does (this also ends the pending request). */
    private static void answer(AndroidLauncher activity, int result) {
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Builds the result the platform sends for a permission request, using its extra keys; the
        // same result is given for both permissions.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result});
        // The "@android:requestPermissions:" tag makes the activity route this result to its
        // permission callback.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, data);
    }

    @Test
    public void refusedStorageIsAskedAgainAndTheSixthAskClosesTheApp() {
        AndroidLauncher activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        // Each of the first four refusals makes the activity issue a new request, seen as a
        // different request object, and it keeps running.
        for (int refusal = 1; refusal <= 4; refusal++) {
            PermissionsRequest before = shadow.getLastRequestedPermission();
            answer(activity, PERMISSION_DENIED);
            assertNotSame("refusal " + refusal + " asks again", before, shadow.getLastRequestedPermission());
            assertFalse(activity.isFinishing());
        }
        PermissionsRequest fifth = shadow.getLastRequestedPermission();
        // The fifth refusal finishes the activity, and no further request is made.
        answer(activity, PERMISSION_DENIED);
        assertTrue(activity.isFinishing());
        assertSame(fifth, shadow.getLastRequestedPermission());
    }

    @Test
    public void grantedStorageIsNotAskedAgain() {
        AndroidLauncher activity = launch();
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        answer(activity, PERMISSION_GRANTED);
        // A grant starts no new request, so the last request stays the same object.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertFalse(activity.isFinishing());

        // once the user has granted them, a later launch asks nothing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        AndroidLauncher next = launch();
        // With the permissions already held, launch makes no request at all.
        assertNull(shadowOf(next).getLastRequestedPermission());
        assertFalse(next.isFinishing());
    }

    @Test
    public void gameShowsAndHidesTheBannerAndAsksForInterstitial() {
        AndroidLauncher activity = launch();
        ConnectInterface game = MainStarter.getConnectInterfaceListener();
        game.showAdmobAdMenu(false);
        // The main looper is idled so that any work the call queued on it has run before the
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner(activity).getVisibility());
        game.showAdmobAdMenu(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
        // Only checks that asking for an interstitial runs through the looper without throwing.
        game.showAdInters();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gameLinksOpenTheirPages() {
        AndroidLauncher activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        ConnectInterface game = MainStarter.getConnectInterfaceListener();

        // Each link starts an ACTION_VIEW intent, and getNextStartedActivity takes the started
        // intents in order.
        game.showMoregames();
        assertView("https://play.google.com/store/apps/developer?id=ExampleStudio", shadow.getNextStartedActivity());
        game.rateApp();
        assertView("market://details?id=galsario.vn.diamond.android", shadow.getNextStartedActivity());
        game.updatepack("https://example.com/new.apk");
        assertView("https://example.com/new.apk", shadow.getNextStartedActivity());

        // showurl opens the OpenUrl activity and leaves the address in Constant for it to read.
        game.showurl("https://example.com/event");
        Intent page = shadow.getNextStartedActivity();
        assertEquals(OpenUrl.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/event", Constant.geturlString());

        // Sharing starts a chooser around an ACTION_SEND intent whose stream points at the image
        // file in the app's folder on external storage.
        game.shareImg();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Diamond Crush", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/Diamond%20Crush/Diamond%20Crush.png"));
    }

    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void gameQueriesAnswerFromTheApp() {
        AndroidLauncher activity = launch();
        ConnectInterface game = MainStarter.getConnectInterfaceListener();
        // External storage must read as mounted for createDir to make the folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals("Diamond Crush", game.createDir());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Diamond Crush").isDirectory());
        assertEquals("Diamond Crush", game.creatPath());
        assertEquals("1.0", game.getcurrentVersion());
        // By default the shadowed connectivity manager reports a connection.
        assertTrue(game.checkconnectinternet());
        // and false with no network at all
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Clearing the Wi-Fi, mobile and active network info leaves no network, so the check
        // returns false.
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setActiveNetworkInfo(null);
        assertFalse(game.checkconnectinternet());
    }
}
