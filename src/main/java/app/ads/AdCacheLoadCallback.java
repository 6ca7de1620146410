/*
 * Stores a freshly loaded interstitial in AdManager.cachedAd together with its load time in
 * milliseconds. It clears isLoadingInterstitial whether the load succeeds or fails, so a later
 * AdManager.loadAd can start again.
 */
package app.ads;

import android.util.Pair;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdCacheLoadCallback extends InterstitialAdLoadCallback {
    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        AdManager.cachedAd.set(new Pair<>(interstitialAd, System.currentTimeMillis()));
        AdManager.isLoadingInterstitial.set(false);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        AdManager.isLoadingInterstitial.set(false);
    }
}
