// Stand-in for the ads SDK's full-screen ad; nothing shows one.
package com.google.android.gms.ads;

public class InterstitialAd {
    public void destroy() {
    }
}
