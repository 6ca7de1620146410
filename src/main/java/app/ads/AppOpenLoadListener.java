package app.ads;

import android.util.Log;

import com.google.android.gms.internal.ads.W5;

import java.util.Date;

public final class AppOpenLoadListener extends h2.a_2 {
    public final AppOpenAdManager manager;

    public AppOpenLoadListener(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void d(Object loadedAd) {
        W5 ad = (W5) loadedAd;
        // Stores the ad and loadTime, which AppOpenAdManager.loadAd compares against its four-hour
        // limit.
        manager.ad = ad;
        manager.isLoading = false;
        manager.loadTime = new Date().getTime();
        Log.d("AppOpenAdManager", "onAdLoaded.");
    }

    @Override
    public final void b(f2.j loadAdError) {
        // Failure only clears isLoading and keeps any earlier ad.
        manager.isLoading = false;
        String errorMessage = (String) loadAdError.c;
        Log.d("AppOpenAdManager", "onAdFailedToLoad: " + errorMessage);
    }
}
