package app.ads;

import app.billing.SplashPurchaseListener;

import android.app.Activity;
import android.util.Log;

import f2.q_2;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSplashActivity;

/**
 * c and a end the splash the same way. Both drop the shown ad, clear isShowing, continue from the
 * splash and preload the next app-open ad.
 */
public final class SplashFinishCallback extends q_2 {
    public final AppOpenAdManager manager;
    public final SplashPurchaseListener splashState;
    public final Activity activity;

    public SplashFinishCallback(AppOpenAdManager manager, SplashPurchaseListener splashListener, Activity activity) {
        this.manager = manager;
        this.splashState = splashListener;
        this.activity = activity;
    }

    @Override
    public final void c() {
        // Cleared first, so loadAd fetches a new ad instead of returning because the old one is
        // still fresh.
        manager.ad = null;
        manager.isShowing = false;
        Log.e("MY__HOME", "111----onFinish: ");
        SpringSplashActivity.onSplashFinished(this.splashState.activity);
        manager.loadAd(this.activity);
    }

    @Override
    public final void a() {
        manager.ad = null;
        manager.isShowing = false;
        Log.e("MY__HOME", "111----onFinish: ");
        SpringSplashActivity.onSplashFinished(this.splashState.activity);
        manager.loadAd(this.activity);
    }

    @Override
    public final void e() {
    }
}
