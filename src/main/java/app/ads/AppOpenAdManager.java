package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Keeps one app-open ad. isLoading blocks overlapping loads, and AppOpenLoadListener clears it on
 * either outcome.
 */
public final class AppOpenAdManager {
    public AppOpenAd ad;
    public boolean isLoading;
    public boolean isShowing;
    public long loadTime;

    public final void loadAd(Context context) {
        if (isLoading) return;

        // Load only when there is no ad yet or the cached one is at least four hours old
        if (ad == null || new Date().getTime() - loadTime >= 14400000L) {
            // 14400000 ms is 4 × 3600 × 1000. The flag is set before the request, so a second call
            // returns at the first check.
            isLoading = true;
        } else {
            return;
        }

        String adUnitId = context.getResources().getString(2131951831);

        AdRequest adRequest = new AdRequest.Builder().build();
        AppOpenLoadListener callback = new AppOpenLoadListener(this);

        AppOpenAd.load(context, adUnitId, adRequest, callback);
    }
}
