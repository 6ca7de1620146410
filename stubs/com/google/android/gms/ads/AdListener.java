// Stand-in for the Google Mobile Ads SDK's AdListener: events of a native-ad load.
package com.google.android.gms.ads;

/**
 * Lacks the SDK listener's onAdLoaded, onAdOpened, onAdClosed and onAdImpression.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClicked() {
    }
}
