/*
 * Drives two timed jobs through one CountDownTimer subclass, picked by the kind that each
 * constructor sets. Kind 0 is the splash countdown: when it runs out, onFinish either shows a
 * loaded app open ad through the shared AppOpenAdManager or opens the next screen at once. Kind 1
 * keeps a Toast alive for five seconds and then cancels it. Neither constructor calls start(), so
 * the caller must start the timer after building it.
 */
package app.billing;

import android.app.Application;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.nativetemplates.utils.BaseApplication;

import java.util.Date;

import app.ads.AppOpenAdManager;
import app.ads.SplashFinishCallback;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSplashActivity;

public final class SplashCountDownTimer extends CountDownTimer {
    /**
     * Set only by the constructors: 0 pairs with a SpringSplashActivity target and 1 with a Toast,
     * and onFinish and onTick cast target according to this value.
     */
    public final int kind;
    public final Object target;

    public SplashCountDownTimer(SpringSplashActivity activity, long millisInFuture) {
        // Ticks every 1000 ms until millisInFuture has passed, then onFinish runs once.
        super(millisInFuture, 1000L);
        this.kind = 0;
        this.target = activity;
        // the splash keeps it, to cancel it when it closes before the countdown ends
        activity.countDownTimer = this;
    }

    public SplashCountDownTimer(Toast toast) {
        super(5000L, 1000L);
        this.kind = 1;
        this.target = toast;
    }

    @Override
    public void onFinish() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                SpringSplashActivity activity = (SpringSplashActivity) target;
                int index = SpringSplashActivity.defaultIndex;
                activity.getClass();
                Application application = activity.getApplication();
                // Without this application subclass there is no ad manager to ask, so the splash
                // moves straight on.
                if (!(application instanceof BaseApplication)) {
                    Log.e("MY__HOME", "222----onFinish: ");
                    SpringSplashActivity.openNextScreen(activity);
                    return;
                }
                BaseApplication baseApplication = (BaseApplication) application;
                // Built only to be handed to SplashFinishCallback below, together with the manager
                // and the activity.
                SplashPurchaseListener splashPurchaseListener = new SplashPurchaseListener(activity);
                baseApplication.getClass();
                AppOpenAdManager appOpenAdManager = BaseApplication.m;
                // While an ad is already on screen this call does nothing more: it neither shows a
                // second ad nor opens the next screen.
                if (appOpenAdManager.isShowing) {
                    Log.d("AppOpenAdManager", "The app open ad is already showing.");
                    return;
                } else if (appOpenAdManager.ad == null || new Date().getTime() - appOpenAdManager.loadTime >= 14400000) {
                    // a loaded ad is only shown within four hours of loading
                    Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                    // The next screen opens before a fresh ad load is started, so a later call can
                    // find an ad ready.
                    Log.e("MY__HOME", "111----onFinish: ");
                    SpringSplashActivity.openNextScreen(activity);
                    appOpenAdManager.loadAd(activity);
                    return;
                } else {
                    Log.d("AppOpenAdManager", "Will show ad.");
                    AppOpenAd ad = appOpenAdManager.ad;
                    // The callback is attached before show() so it receives the ad's full-screen
                    // events, and isShowing is set first so a repeat call returns at the check
                    // above.
                    SplashFinishCallback splashFinishCallback = new SplashFinishCallback(appOpenAdManager, splashPurchaseListener, activity);
                    ad.setFullScreenContentCallback(splashFinishCallback);
                    appOpenAdManager.isShowing = true;
                    ad.show(activity);
                    return;
                }
            default:
                ((Toast) target).cancel();
                return;
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (this.kind) {
            case 0:
                long seconds = millisUntilFinished / 1000;
                int index = SpringSplashActivity.defaultIndex;
                SpringSplashActivity springSplashActivity = (SpringSplashActivity) this.target;
                springSplashActivity.getClass();
                return;
            default:
                return;
        }
    }
}
