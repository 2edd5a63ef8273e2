/*
 * AdMob ad unit IDs that AndroidLauncher uses for its interstitial and its banner.
 */
package galsario.vn.diamond.android;

public class AdUtils {
	public static String ADMOB_INTERS = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String ADMOB_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
}
