/* Plain stand-in for the Google Mobile Ads interstitial: the app only declares one. */
package com.google.android.gms.ads;

public class InterstitialAd {
}
