/*
 * Checks AdManager's native ad on the background picker and its interstitial on the picker's
 * shortcut button, all on Robolectric's main looper. Each test builds a fresh picker and idles the
 * looper so queued loads and callbacks finish before asserting. The static state is reset before
 * every test, and the hideAd preference switches all loading off.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSelectWatchBGActivity;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    @Before
    public void freshAdState() {
        // AdManager's state is static and outlives a test
        AdManager.pendingAds.clear();
        AdManager.isLoading.set(false);
        AdManager.cachedAd.set(null);
        AdManager.isLoadingInterstitial.set(false);
        AdManager.showCounter.set(0);
        // commit writes at once, so the picker built next sees the key removed.
        AdManager.prefs.edit().remove("hideAd").commit();
    }

    private static SpringSelectWatchBGActivity picker() {
        // setup() takes the picker through create, start and resume; idle() then runs what those
        // steps posted.
        SpringSelectWatchBGActivity picker = Robolectric.buildActivity(SpringSelectWatchBGActivity.class).setup().get();
        idle();
        return picker;
    }

    private static void idle() {
        // Runs every task already queued on the main looper, including those the ad callbacks
        // post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickerShowsANativeAdInItsContainerAndTheNextOneIsPreloaded() {
        FrameLayout adContainer = picker().getBinding().adContainer;
        assertEquals("Ad: stand-in-native", ((TextView) adContainer.getChildAt(0)).getText().toString());
        // One more ad waits in the queue after the shown one.
        assertEquals(1, AdManager.pendingAds.size());
    }

    @Test
    public void everyOtherShortcutOpeningShowsTheInterstitialAndTheNextLoadsWhenItIsDismissed() {
        View shortcuts = picker().getBinding().previewButton;
        shortcuts.performClick();
        idle();
        // The first opening neither shows nor loads an interstitial.
        assertNull(AdManager.cachedAd.get());
        shortcuts.performClick(); // none loaded yet: this loads one
        idle();
        Pair loaded = (Pair) AdManager.cachedAd.get();
        assertNotNull(loaded);

        shortcuts.performClick();
        // An odd-numbered opening leaves the loaded ad where it is.
        assertSame(loaded, AdManager.cachedAd.get());
        shortcuts.performClick();
        // The fourth opening takes the cached ad at once, before any idle.
        assertNull(AdManager.cachedAd.get());
        idle();
        // Once the dismissal has run on the looper a different ad is cached, so each loaded
        // interstitial is shown once only.
        assertNotSame(loaded.first, ((Pair) AdManager.cachedAd.get()).first);
    }

    @Test
    public void hiddenAdsLoadNothing() {
        // Set before the picker is built, so both the native load and the interstitial openings
        // see it.
        AdManager.prefs.edit().putBoolean("hideAd", true).commit();
        SpringSelectWatchBGActivity picker = picker();
        picker.getBinding().previewButton.performClick();
        picker.getBinding().previewButton.performClick();
        idle();
        assertEquals(0, picker.getBinding().adContainer.getChildCount());
        // Two openings that would otherwise have loaded an interstitial leave both the native
        // queue and the interstitial slot empty.
        assertTrue(AdManager.pendingAds.isEmpty());
        assertNull(AdManager.cachedAd.get());
    }
}
