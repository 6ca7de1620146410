/*
 * Feeds SplashPurchaseListener hand-built purchase query answers and checks the premium flag it
 * writes to the splash screen's preferences. Each answer is handled on the test thread, so every
 * assert sees the write of the call before it, and the answers build on one another in order.
 */
package app.billing;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.AppPreferences;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashPurchaseListenerTest {
    /**
     * Only create() runs, so the later lifecycle steps of the splash take no part.
     */
    private final SpringSplashActivity splash = Robolectric.buildActivity(SpringSplashActivity.class).create().get();
    private final AppPreferences prefs = splash.springPreferenceBilling;

    private static Purchase purchase(int storeState) throws Exception {
        // Builds a purchase from JSON alone with a token that differs per state; as the asserts
        // show, state 0 is treated as purchased and 4 as pending.
        return new Purchase("{\"purchaseState\":" + storeState + ",\"purchaseToken\":\"t" + storeState + "\"}", "");
    }

    private void answer(int responseCode, List<Purchase> purchases) {
        BillingResult result = BillingResult.newBuilder().setResponseCode(responseCode).build();
        new SplashPurchaseListener(splash).onQueryPurchasesResponse(result, purchases);
    }

    private void assertPremium(boolean premium) {
        assertEquals(premium, prefs.isPremium());
        // The default -1 makes a missing key fail for both true and false.
        assertEquals(premium ? 1 : 0, prefs.preferences.getInt("Premium", -1));
    }

    @Test
    public void purchasedMakesPremiumPendingOrNoneDoNotAndAFailedQueryChangesNothing() throws Exception {
        answer(BillingResponseCode.OK, Collections.singletonList(purchase(0)));
        assertPremium(true);
        // A failed query, even one with an empty list, keeps the premium set before it.
        answer(BillingResponseCode.SERVICE_DISCONNECTED, Collections.emptyList());
        assertPremium(true);

        answer(BillingResponseCode.OK, Collections.singletonList(purchase(4)));
        assertPremium(false);

        answer(BillingResponseCode.OK, Collections.singletonList(purchase(0)));
        // A successful answer with no purchases clears the premium set just before.
        answer(BillingResponseCode.OK, Collections.emptyList());
        assertPremium(false);
    }
}
