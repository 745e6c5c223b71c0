// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what MainActivity calls.
package com.google.android.gms.ads;

/** Told of an interstitial's events; the stand-in has only its closing. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
