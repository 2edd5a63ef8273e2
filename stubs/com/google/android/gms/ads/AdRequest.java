// Stand-in for the AdMob SDK's AdRequest (play-services-ads is served by no registry here).
// There is no ad network: a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
