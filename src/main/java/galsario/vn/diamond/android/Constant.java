/*
 * Shared static values for the Android side: the preference file and key names, fixed identifiers,
 * and the URL handed from AndroidLauncher to OpenUrl.
 */
package galsario.vn.diamond.android;

import android.annotation.SuppressLint;

public class Constant
{	
	public static String	SP_GAME_DATA	= "minion.weplayvn";
	public static String	SP_DEVICE_ID	= "diviceid";
	
	public static String	GAME_ID = "YOUR_GAME_ID";
	public static String	SECRET_KEY = "YOUR_SECRET_KEY";
	public static String	KEY_SECU = "q/uxxOvCT6PSXbtABKwridNEdso=";
	/**
	 * Set by showurl just before OpenUrl starts, and read when OpenUrl loads its page.
	 */
	private static String urlString = "";
	
	public static void seturlString(String _urlString)
	{
		urlString = _urlString;
	}
	
	@SuppressLint("NewApi")
	public static String geturlString()
	{
		if (urlString.isEmpty())
		{
		}
		return urlString;
	}
}
