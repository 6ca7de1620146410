/*
 * Full-screen callback that ends a splash app-open ad and returns control to the splash flow
 * through AppOpenAdManager and SplashPurchaseListener.
 */
package app.ads;

import app.billing.SplashPurchaseListener;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSplashActivity;

/**
 * Either outcome ends the splash the same way. Both drop the shown ad, clear isShowing, continue from the
 * splash and preload the next app-open ad.
 */
public final class SplashFinishCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager;
    public final SplashPurchaseListener splashState;
    public final Activity activity;

    public SplashFinishCallback(AppOpenAdManager manager, SplashPurchaseListener splashListener, Activity activity) {
        this.manager = manager;
        this.splashState = splashListener;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        // Clearing ad before loadAd matters: with ad null, loadAd's freshness check passes and a
        // new load starts unless one is already running.
        manager.ad = null;
        manager.isShowing = false;
        Log.e("MY__HOME", "111----onFinish: ");
        // splashState.activity is the screen the splash flow continues from, while the
        // constructor's activity is the context for the next load.
        SpringSplashActivity.openNextScreen(this.splashState.activity);
        manager.loadAd(this.activity);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        manager.ad = null;
        manager.isShowing = false;
        Log.e("MY__HOME", "111----onFinish: ");
        SpringSplashActivity.openNextScreen(this.splashState.activity);
        manager.loadAd(this.activity);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
