package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.W5;

import java.util.Date;

/**
 * Keeps one app-open ad. isLoading blocks overlapping loads, and AppOpenLoadListener clears it on
 * either outcome.
 */
public final class AppOpenAdManager {
    public W5 ad;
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

        B1.j config = new B1.j(16);
        f2.e_2 adRequest = new f2.e_2(config);
        AppOpenLoadListener callback = new AppOpenLoadListener(this);

        W5.a(context, adUnitId, adRequest, callback);
    }
}
