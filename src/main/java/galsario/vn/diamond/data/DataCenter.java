/*
 * A lazily created singleton over the libGDX Preferences store named "DiamondCrush". It offers
 * string and integer get and set calls, and each setter flushes right away so the value is written
 * to storage.
 */
package galsario.vn.diamond.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class DataCenter {
    private Preferences mPref;
    private static DataCenter INSTANCE;

    private DataCenter() {
        mPref = Gdx.app.getPreferences("DiamondCrush");
    }

    public static DataCenter getInstance() {
        if (INSTANCE == null) INSTANCE = new DataCenter();
        return INSTANCE;
    }

    public void setStringValue(String key, String value) {
        mPref.putString(key, value);
        mPref.flush();
    }

    public void setIntValue(String key, int value) {
        mPref.putInteger(key, value);
        mPref.flush();
    }

    public String getStringValue(String key) {
        // When the key is missing, the string getter returns an empty string, and getInteger
        // without a default returns 0.
        return mPref.getString(key, "");
    }

    public int getIntValue(String key) {
        return mPref.getInteger(key);
    }
}
