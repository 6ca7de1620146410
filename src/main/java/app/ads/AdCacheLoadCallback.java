package app.ads;

import android.util.Pair;

/**
 * Both outcomes clear the loading flag, so loadAd can try again.
 */
public final class AdCacheLoadCallback extends h2.a_2 {
    @Override
    public final void d(Object loadedAd) {
        r2.a_2 interstitialAd = (r2.a_2) loadedAd;
        AdManager.cachedAd.set(new Pair<>(interstitialAd, System.currentTimeMillis()));
        AdManager.isLoadingInterstitial.set(false);
    }

    @Override
    public final void b(f2.j error) {
        AdManager.isLoadingInterstitial.set(false);
    }
}
