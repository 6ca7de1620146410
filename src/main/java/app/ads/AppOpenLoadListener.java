/*
 * Reports an app-open ad load back to its AppOpenAdManager. On success it stores the ad and its
 * load time in milliseconds, which loadAd's four-hour check reads. In both outcomes it clears
 * isLoading so loadAd can run again, and it logs the result.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenLoadListener extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;

    public AppOpenLoadListener(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        manager.ad = ad;
        manager.isLoading = false;
        manager.loadTime = new Date().getTime();
        Log.d("AppOpenAdManager", "onAdLoaded.");
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        manager.isLoading = false;
        String errorMessage = loadAdError.getMessage();
        Log.d("AppOpenAdManager", "onAdFailedToLoad: " + errorMessage);
    }
}
