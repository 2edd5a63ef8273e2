package galsario.vn.diamond.android;

import android.support.multidex.MultiDexApplication;

/**
 * Application with multidex support.
 */

public class MyApplication extends MultiDexApplication {

}
