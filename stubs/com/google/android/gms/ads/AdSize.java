// Stand-in for the AdMob SDK's AdSize (play-services-ads is served by no registry here).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
