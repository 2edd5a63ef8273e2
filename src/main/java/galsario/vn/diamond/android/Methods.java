/*
 * Helpers backed by one private SharedPreferences file named by Constant.SP_GAME_DATA, which
 * stores a long counter and the device ID, plus an MD5 hex helper.
 */
package galsario.vn.diamond.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public class Methods {
	/**
	 * Reads a long property, -1 if it is missing.
	 */
	public static long getLongProperty(Context pContext, String sName) {
		SharedPreferences sp = pContext.getSharedPreferences(Constant.SP_GAME_DATA, Activity.MODE_PRIVATE);
		return sp.getLong(sName,-1);
	}
	
	public static void saveLongProperty(Context pContext, String sName, long lValue) {
		SharedPreferences sp = pContext.getSharedPreferences(Constant.SP_GAME_DATA, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putLong(sName, lValue);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}
	
	public static String getRequestID(Context pContext) {
		// thoi gian hien tai
		// so sanh voi request luu lan cuoi (tu SharePrefrence)
		// Neu > => cong them.
		Calendar c = Calendar.getInstance();
		long millis = c.getTimeInMillis();
		
		// Get last request
		long iLastID = Methods.getLongProperty(pContext, Constant.SP_GAME_DATA);
		// The result is never below the previously saved value: with 5000 saved and the time at
		// 4990 it gives 5011, while a time of 6000 gives 6000. A missing value reads as -1, so the
		// current time is used. The value is kept under a key with the same name as the
		// preferences file.
		if (iLastID>millis) {
			iLastID += 11;
		} else {
			iLastID = millis;
		}
		
		// Save
		saveLongProperty(pContext, Constant.SP_GAME_DATA, iLastID);
		return String.valueOf(iLastID);
	}
	
	public static String getDeviceID(Context pContext) {
		SharedPreferences sp = pContext.getSharedPreferences(
				Constant.SP_GAME_DATA, Activity.MODE_PRIVATE);
		// Returns an empty string when no ID has been saved.
		return sp.getString(Constant.SP_DEVICE_ID, "");
	}
	public static void saveDeviceID(String pSessionID, Context pContext) {
		SharedPreferences sp = pContext.getSharedPreferences(Constant.SP_GAME_DATA, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(Constant.SP_DEVICE_ID, pSessionID);
		editor.commit();
	}
	
	/**
	 * MD5 hash as a 32-digit hex string.
	 */
	public static String getMD5EncryptedStrings(String encTarget){
	    MessageDigest mdEnc = null;
	    try {
	        mdEnc = MessageDigest.getInstance("MD5");
	    } catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	    }
	    byte[] bytes = encTarget.getBytes();
	    mdEnc.update(bytes, 0, bytes.length);
	    // Hex digest
	    String md5 = new BigInteger(1, mdEnc.digest()).toString(16);
	 
	    // BigInteger drops leading zeros, so a digest whose first byte is 0x0f yields 31 hex
	    // digits and gets one 0 prepended.
	    while ( md5.length() < 32 ) {
	        md5 = "0"+md5;
	    }
	    return md5;
	}
}
