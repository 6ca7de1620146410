/*
 * Robolectric tests of the subscribe screen: its price, close, restore, promo-code dialog and buy
 * flow. open() takes the screen through setup, while created() stops after onCreate so a test can
 * read a view before queued billing work runs; idle() then delivers the store's answers.
 * ownedPurchases() asks the store through a separate client, so a test checks what was really sold
 * and not only the screen's premium flag. Only a flow that takes the approval set by
 * BillingClient.approveNextPurchaseForTest buys anything.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import common.AppPreferences;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;

@RunWith(RobolectricTestRunner.class)
public class SpringSubscribeActivityTest {

    /**
     * Runs tasks already due without moving the clock; that is where billing callbacks arrive in
     * these tests.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SpringSubscribeActivity open(Intent intent) {
        return Robolectric.buildActivity(SpringSubscribeActivity.class, intent).setup().get();
    }

    private static SpringSubscribeActivity created(Intent intent) {
        // create() only: nothing has resumed and the looper has not run, so a view is read as
        // onCreate left it.
        return Robolectric.buildActivity(SpringSubscribeActivity.class, intent).create().get();
    }

    private static String snackbar(SpringSubscribeActivity screen) {
        TextView text = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        // Null when no snackbar view is in the layout, so a test can tell no message from an empty
        // one.
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void showsThePriceAndFromTheSplashCloseGoesOnToThePicker() {
        Intent fromSplash = new Intent().putExtra("FROM", "Splash");
        SpringSubscribeActivity screen = created(fromSplash);
        // Before idle the price reads "120.00"; the store's "$2.99" only arrives once queued work
        // runs.
        assertEquals("120.00", screen.binding.priceText.getText().toString());
        idle();
        assertEquals("$2.99", screen.binding.priceText.getText().toString());
        // stored: shown at once the next time
        assertEquals("$2.99", created(fromSplash).binding.priceText.getText().toString());

        screen.binding.closeView.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(SpringSelectWatchBGActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restoreWithoutPurchaseSaysNoneWasFound() {
        // a purchase written to disk is not the store's: it keeps what it sold in memory
        RuntimeEnvironment.getApplication().getSharedPreferences("billing_stand_in", Context.MODE_PRIVATE).edit()
                .putString("t", "{\"productId\":\"p\",\"purchaseToken\":\"t\",\"purchaseState\":0}").commit();
        SpringSubscribeActivity screen = open(new Intent());
        idle();
        // actionText is the restore button; with the store holding nothing, it shows the snackbar
        // checked below.
        screen.binding.actionText.performClick();
        idle();
        assertEquals("Oops, No purchase found.", snackbar(screen));
        assertFalse(screen.springPreferenceBilling.isPremium());
    }

    @Test
    public void invalidPromoCodeIsRefusedUntilEdited() {
        SpringSubscribeActivity screen = open(new Intent());
        screen.binding.linkText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText code = dialog.findViewById(R.id.promoCode);
        code.setText("FREE-PREMIUM");
        TextView submit = dialog.findViewById(R.id.promoSubmit);
        submit.performClick();

        assertEquals("Enter valid promotion code", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.promoError).getVisibility());
        // A refused code disables submit until the text changes.
        assertFalse(submit.isEnabled());
        // getCurrent() gives the drawable for the current state, here the disabled one, and its
        // fill colour is compared.
        assertEquals(0xFF757575, ((GradientDrawable) submit.getBackground().getCurrent()).getColor().getDefaultColor());
        // Any edit re-enables submit and hides the error; the new code is then refused in turn.
        code.setText("FREE-PREMIUM-2");
        assertTrue(submit.isEnabled());
        assertEquals(View.GONE, dialog.findViewById(R.id.promoError).getVisibility());
        submit.performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.promoError).getVisibility());
        assertFalse(submit.isEnabled());
        assertFalse(screen.springPreferenceBilling.isPremium());
    }

    @Test
    public void buyStartsTheFlowAndOnlyAnApprovedPurchaseIsAcknowledgedAndStored() {
        SpringSubscribeActivity screen = open(new Intent());
        idle();
        AppPreferences prefs = screen.springPreferenceBilling;
        // hintText is the buy button; with no approval set, this flow buys nothing.
        screen.binding.hintText.performClick();
        idle();
        assertFalse(prefs.isPremium());
        assertTrue(ownedPurchases(screen).isEmpty());

        BillingClient.approveNextPurchaseForTest();
        screen.binding.hintText.performClick();
        idle();
        assertTrue(prefs.isPremium());
        assertEquals(1, prefs.preferences.getInt("Premium", 0));
        // The one purchase the store holds is acknowledged, not only recorded in the preferences.
        assertTrue(ownedPurchases(screen).get(0).isAcknowledged());
        assertFalse(screen.isFinishing());
        // The screen closes 1.5 s after the purchase and starts nothing, since it was not opened
        // from the splash.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Buy tapped while restore's new client is not yet ready: that flow takes the approval, the next one buys nothing. */
    @Test
    public void approvalTakenByAFlowOnAClientNotYetReadyDoesNotCarryOver() {
        SpringSubscribeActivity screen = open(new Intent());
        idle();
        BillingClient.approveNextPurchaseForTest();
        screen.binding.actionText.performClick();
        // Tapped before any idle, so restore's client has not connected when buy starts its flow.
        screen.binding.hintText.performClick();
        idle();
        // This flow runs on a ready client, but the approval was already used up.
        screen.binding.hintText.performClick();
        idle();
        assertFalse(screen.springPreferenceBilling.isPremium());
        assertTrue(ownedPurchases(screen).isEmpty());
    }

    /** What the store holds for the app, asked through a client of its own. */
    private static List<com.android.billingclient.api.Purchase> ownedPurchases(SpringSubscribeActivity screen) {
        List<com.android.billingclient.api.Purchase> owned = new ArrayList<>();
        // The test uses a client of its own, so the screen's client stays untouched; it launches
        // no flow, hence the empty listener.
        BillingClient client = BillingClient.newBuilder(screen).setListener((result, purchases) -> { }).build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Queried only once setup has finished, since a query needs the connection.
                client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                        (queried, purchases) -> owned.addAll(purchases));
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        // Both callbacks are delivered here; if they were not, the list comes back empty.
        idle();
        return owned;
    }
}
