/*
 * Keeps ads ready in shared static state so screens can show them without waiting. Interstitials
 * are loaded one at a time into cachedAd with their load time, shown on every second
 * showAdEveryOtherTime call, and reloaded after dismissal or a failed show. Native ads for two
 * screens share pendingAds and isLoading: showSeeAllAd and showBaseAd serve a caller from the
 * queue or start a load, and when called with nulls they keep one ad queued or loading. The load
 * callbacks write back into these fields, and a true hideAd preference stops loadAd, showSeeAllAd
 * and showBaseAd.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Pair;

import androidx.lifecycle.Lifecycle;

import app.nativeads.NativeAdCallback;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.nativetemplates.utils.BaseApplication;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringBaseActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSeeAllWatchFacesActivity;

public abstract class AdManager {
    public static final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.l);
    /**
     * Native ads waiting for a screen, in load order; each entry is Pair(NativeAd, Pair(load time
     * in ms, NoOpCallback)).
     */
    public static final ConcurrentLinkedQueue pendingAds = new ConcurrentLinkedQueue();
    /**
     * True while a native load started by showSeeAllAd or showBaseAd is in flight; the load
     * handler and the failure listener clear it.
     */
    public static final AtomicBoolean isLoading = new AtomicBoolean();

    /**
     * Starts an interstitial load unless ads are hidden, an ad is already cached, or another load
     * holds the flag. getAndSet checks and claims the flag in one step, so of two racing calls the
     * second sees true and returns. The flag is released by AdCacheLoadCallback on either outcome,
     * or in the catch if starting the load throws.
     */
    public static void loadAd(final Context activity) {
        final AtomicBoolean interstitialLoading = isLoadingInterstitial;
        try {
            if (prefs.getBoolean("hideAd", false)) {
                return;
            }
            // The application context is used for the load, and the activity only to read the ad
            // unit string.
            final Context app = BaseApplication.l;
            if (AdManager.cachedAd.get() != null) {
                return;
            }
            if (interstitialLoading.getAndSet(true)) {
                return;
            }
            String adUnitId = activity.getResources().getString(2131951712);
            AdCacheLoadCallback cacheLoadCallback = new AdCacheLoadCallback();
            InterstitialAd.load(app, adUnitId, new AdRequest.Builder().build(), cacheLoadCallback);
        } catch (Exception ignored) {
            AdManager.isLoadingInterstitial.set(false);
        }
    }


    /**
     * Moves the load time forward by ruleAction hours. Returns true once that
     * moment lies before now. With 0 it only checks that the load time is in the past.
     */
    public static boolean isExpired(long loadedAtMillis, int ruleAction) {
        long realTime = loadedAtMillis;
        // ruleAction counts hours: with 1, an ad loaded 90 minutes ago gives loadedAt + 3600000,
        // which is 30 minutes before now, so it is expired. The long literal keeps the
        // multiplication in long arithmetic.
        if (ruleAction != 0) {
            realTime += ruleAction * 3600000L;
        }
        return realTime < System.currentTimeMillis();
    }

    /**
     * Interstitial ready to show, as Pair(InterstitialAd, load time in ms), or null;
     * showAdEveryOtherTime removes it with getAndSet(null) when it takes it.
     */
    public static final AtomicReference cachedAd = new AtomicReference();
    /**
     * Set while an interstitial load is in flight, so loadAd does not start a second one.
     */
    public static final AtomicBoolean isLoadingInterstitial = new AtomicBoolean();
    /**
     * Counts showAdEveryOtherTime calls; only even counts try to show an ad.
     */
    public static final AtomicInteger showCounter = new AtomicInteger();

    /**
     * Returns false only when ads are hidden, otherwise true. With a caller (both arguments
     * non-null) it takes the oldest queued ad: one older than an hour is discarded and the next is
     * tried by recursion, while a fresh one goes to callback.onNativeAdLoaded, followed by a
     * null-argument call to refill the queue. With either argument null it only preloads.
     */
    public static boolean showSeeAllAd(final SpringSeeAllWatchFacesActivity activity, final NativeAdCallback callback) {
        if (prefs.getBoolean("hideAd", false)) {
            return false;
        }
        final Context application = BaseApplication.l;
        final boolean skipShow = callback == null || activity == null;
        final AtomicBoolean loadingFlag = isLoading;
        final ConcurrentLinkedQueue adQueue = pendingAds;
        try {
            if (skipShow) {
                boolean isLoadingNow = loadingFlag.get();
                int queueSize = adQueue.size();
                // Preloading stops if an ad is queued or a load is running: an empty queue with no
                // load gives 0, so a load starts, while one queued ad or a running load gives at
                // least 1 and returns.
                if (queueSize + (isLoadingNow ? 1 : 0) >= 1) {
                    return true;
                }
            } else {
                // remove() throws NoSuchElementException on an empty queue; the catch below
                // swallows it and control falls through to load a new ad for this caller.
                Pair entry = (Pair) adQueue.remove();
                Pair metaInfo = (Pair) entry.second;
                if (isExpired((Long) metaInfo.first, 1)) {
                    // The recursion repeats the removal, so stale entries are dropped one by one
                    // until a fresh one is found or the queue runs empty and a load starts.
                    showSeeAllAd(activity, callback);
                    return true;
                }
                callback.onNativeAdLoaded((NativeAd) entry.first, (NoOpCallback) metaInfo.second);
                showSeeAllAd(null, null);
                return true;
            }
        } catch (Exception ignored) {
        }
        try {
            // Set before the load starts; if building or starting the load throws, the catch
            // clears it again so later preloads are not blocked.
            loadingFlag.set(true);
            String adUnitId = application.getResources().getString(2131951816);
            NoOpCallback adInstance = new NoOpCallback();
            // Inside AdManager this name resolves to the nested AdLoadHandler. Kind 0 routes
            // results to its see-all branch, and skipShow tells it whether to deliver to the
            // caller or only queue the ad.
            AdLoadHandler adLoadHandler = new AdLoadHandler(skipShow, activity, adInstance, callback, 0);
            AdFailureListener failureListener = new AdFailureListener(skipShow, callback, adInstance, 0);
            new AdLoader.Builder(application, adUnitId)
                    .forNativeAd(adLoadHandler)
                    .withAdListener(failureListener)
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        } catch (Exception ignored) {
            loadingFlag.set(false);
        }
        return true;
    }

    /**
     * Same flow as showSeeAllAd but for the base screen. It shares the same queue and isLoading
     * flag, so an ad preloaded after one screen's request can be served to the other.
     */
    public static boolean showBaseAd(final SpringBaseActivity activity, final NativeAdCallback callback) {
        if (prefs.getBoolean("hideAd", false)) {
            return false;
        }
        final Context application = BaseApplication.l;
        final boolean skipShow = callback == null || activity == null;
        final AtomicBoolean loadingFlag = isLoading;
        final ConcurrentLinkedQueue adQueue = pendingAds;
        try {
            if (skipShow) {
                boolean isLoadingNow = loadingFlag.get();
                int queueSize = adQueue.size();
                if (queueSize + (isLoadingNow ? 1 : 0) >= 1) {
                    return true;
                }
            } else {
                Pair entry = (Pair) adQueue.remove();
                Pair metaInfo = (Pair) entry.second;
                if (isExpired((Long) metaInfo.first, 1)) {
                    showBaseAd(activity, callback);
                    return true;
                }
                callback.onNativeAdLoaded((NativeAd) entry.first, (NoOpCallback) metaInfo.second);
                showBaseAd(null, null);
                return true;
            }
        } catch (Exception ignored) {
        }
        try {
            loadingFlag.set(true);
            String adUnitId = application.getResources().getString(2131951816);
            NoOpCallback adInstance = new NoOpCallback();
            // Kind 1 sends the loaded ad to the handler's base-screen branch and its preload.
            AdLoadHandler adLoadHandler = new AdLoadHandler(skipShow, activity, adInstance, callback, 1);
            AdFailureListener failureListener = new AdFailureListener(skipShow, callback, adInstance, 1);
            new AdLoader.Builder(application, adUnitId)
                    .forNativeAd(adLoadHandler)
                    .withAdListener(failureListener)
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        } catch (Exception ignored) {
            loadingFlag.set(false);
        }
        return true;
    }

    /**
     * Counts every call but tries to show only on even counts: calls 1, 3 and 5 return at once,
     * while 2, 4 and 6 go on. Any failure to show ends in loadAd, which refills the cache.
     */
    public static void showAdEveryOtherTime(AppCompatActivity activity) {
        if (showCounter.incrementAndGet() % 2 != 0) {
            return;
        }
        try {
            // Because the ad is taken out atomically, a second caller gets null and starts a
            // reload instead of showing the same ad.
            Pair cached = (Pair) cachedAd.getAndSet(null);
            if (cached == null) {
                // Thrown only to reach the catch, which starts a new load.
                throw new Exception("Ad is not loaded");
            }
            // Interstitials older than four hours are dropped; the cache is already empty, so
            // loadAd can start a fresh one.
            if (isExpired((Long) cached.second, 4)) {
                loadAd(activity);
                return;
            }
            InterstitialAd ad = (InterstitialAd) cached.first;
            if (ad == null) {
                throw new Exception("Ad is not loaded");
            }
            // Registered before showing, so dismissing the ad triggers the next load. It is
            // set on the ad itself.
            FullScreenAdListener adListener = new FullScreenAdListener(activity);
            ad.setFullScreenContentCallback(adListener);
            ad.show(activity);
        } catch (Exception ignored) {
            loadAd(activity);
        }
    }

    /**
     * Receives a loaded native ad. kind picks the branch: 0 sends it to the see-all screen and any
     * other value sends it to the base screen.
     */
    public static final class AdLoadHandler implements NativeAd.OnNativeAdLoadedListener {
        /**
         * Inside AdManager the name AdLoadHandler means this nested class, which the show methods
         * construct, not the top-level class of that name.
         */
        public final int kind;
        public final Object activity;
        public final boolean skipShow;
        /**
         * callback holds the NoOpCallback and adShower holds the caller's NativeAdCallback, as the
         * constructor assigns them.
         */
        public final Object callback;
        public final Object adShower;

        @Override
        public void onNativeAdLoaded(NativeAd loadedAd) {
            switch (this.kind) {
                case 0:
                    {
                        NoOpCallback adInstance = (NoOpCallback) this.callback;
                        AppCompatActivity activity;
                        // Delivers directly only when skipShow is false and the activity is set
                        // and not DESTROYED; otherwise the ad is queued with its load time and
                        // NoOpCallback for a later caller.
                        if (!this.skipShow && (activity = (SpringSeeAllWatchFacesActivity) this.activity) != null && activity.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                            NativeAdCallback handler = (NativeAdCallback) this.adShower;
                            handler.onNativeAdLoaded(loadedAd, adInstance);
                        } else {
                            AdManager.pendingAds.add(new Pair<>(loadedAd, new Pair<>(System.currentTimeMillis(), adInstance)));
                        }
                        // Clearing isLoading before the preload call lets that call start the next
                        // load when the queue is empty, so a load follows even after a direct
                        // delivery.
                        AdManager.isLoading.set(false);
                        AdManager.showSeeAllAd(null, null);
                        return;
                    }
                default:
                    {
                        NoOpCallback adInstance = (NoOpCallback) this.callback;
                        AppCompatActivity activity;
                        if (!this.skipShow && (activity = (SpringBaseActivity) this.activity) != null && activity.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                            NativeAdCallback handler = (NativeAdCallback) this.adShower;
                            handler.onNativeAdLoaded(loadedAd, adInstance);
                        } else {
                            AdManager.pendingAds.add(new Pair<>(loadedAd, new Pair<>(System.currentTimeMillis(), adInstance)));
                        }
                        AdManager.isLoading.set(false);
                        AdManager.showBaseAd(null, null);
                        return;
                    }
            }
        }

        /**
         * showSeeAllAd passes kind 0 and showBaseAd passes kind 1. The activity must match that kind's
         * cast in onNativeAdLoaded.
         */
        public AdLoadHandler(boolean skipShow, AppCompatActivity activity, NoOpCallback adInstance, Object adShower, int kind) {
            this.kind = kind;
            this.skipShow = skipShow;
            this.activity = activity;
            this.callback = adInstance;
            this.adShower = adShower;
        }
    }

    /**
     * Wraps an activity and reloads the interstitial when it is dismissed.
     */
    public static final class FullScreenAdListener extends FullScreenContentCallback {
        /**
         * Inside AdManager this nested class, not the top-level FullScreenAdListener, is the one
         * showAdEveryOtherTime attaches.
         */
        public final Object target;

        @Override
        public void onAdFailedToShowFullScreenContent(AdError error) {
            // Clearing the cache first lets the reload get past loadAd's cachedAd check.
            AdManager.cachedAd.set(null);
            AdManager.loadAd((AppCompatActivity) this.target);
        }

        @Override
        public final void onAdDismissedFullScreenContent() {
            // The cache was emptied when the ad was taken, so this load proceeds unless another
            // one is already running.
            AdManager.loadAd((AppCompatActivity) this.target);
        }

        public FullScreenAdListener(AppCompatActivity activity) {
            this.target = activity;
        }
    }
}
