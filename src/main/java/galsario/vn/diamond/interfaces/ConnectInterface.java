/*
 * Declares the calls that game code makes into platform-specific code. These cover internet
 * checks, banner, interstitial and other ad display, rating, sharing, links to other apps and
 * pages, version and event text, and Google Play Games sign-in, scores, achievements and
 * leaderboards. Each method is abstract, so every platform module must implement the full set
 * before the game can hold an instance.
 */
package galsario.vn.diamond.interfaces;

public interface ConnectInterface {
    public abstract boolean checkconnectinternet();

    public abstract void showbannerplay();

    public abstract void showAdColony();

    public abstract void hidebannerplay();

    public abstract void updatepack(String link);

    public abstract String creatPath();

    public abstract String createDir();

    public abstract void showbannermenu();

    public abstract void showinterstitial();

    public abstract void direct2OtherGame();

    public abstract void hidebannermenu();

    public abstract void followus();

    public abstract void showMoregames();

    public abstract void rateApp();

    public abstract void fanpageDirect();

    public abstract String getcurrentVersion();

    public abstract void shareImg();

    public abstract void showDialogRate();

    public abstract String geteventcontent();

    public abstract String geteventlinks();

    public abstract void showurl(String url);

    public abstract void share(int score);

    public abstract void showAdInters();

    public abstract float getbestScore();

    // google play game services stuff

    public abstract void loginGPGS();

    public abstract boolean getSignedInGPGS();

    public abstract void submitScoreGPGS(int score);

    public abstract void unlockAchievementGPGS(int achievementId);

    public abstract void getLeaderboardGPGS();

    public abstract void getAchievementsGPGS();
    /**
     * These overloads take extra ids, so a particular leaderboard can be opened, or a score can be
     * submitted to a chosen leaderboard, alongside the parameterless and single-argument versions
     * above.
     */
    public abstract void getLeaderboardGPGS(int id);
    public abstract void submitScoreGPGS(int score, int topScoreId);
    public  abstract String[] getGameInfor();
    public abstract void showAdmobAd(boolean inGame);
    public abstract void showAdmobAdMenu(boolean isShow);
}
