/*
 * Turns the result of a purchases query into two saved values on the splash activity's
 * AppPreferences: setPurchased, and setPurchaseState with 1 for owned and 0 otherwise. A
 * successful response with purchases writes both values once per purchase, so the last purchase in
 * the list decides what stays saved. A successful empty list clears both, and a failed response
 * leaves them untouched. springPreferenceBilling must be assigned on the activity before the
 * response arrives, or the Kotlin uninitialized-property exception is thrown.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import common.AppPreferences;
import kotlin.jvm.internal.Intrinsics;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSplashActivity;

public final class SplashPurchaseListener implements PurchasesResponseListener {
    public final SpringSplashActivity activity;

    public SplashPurchaseListener(SpringSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult1, List list) {
        Intrinsics.checkNotNullParameter(billingResult1, "billingResult1");
        Intrinsics.checkNotNullParameter(list, "list");
        // responseCode 0 is the billing library's OK code; any other code returns without touching
        // the saved values.
        if (billingResult1.responseCode == 0) {
            if (!list.isEmpty()) {
                // Each purchase overwrites the same two values, so for a list of one PURCHASED
                // entry followed by one that is not, the saved result ends as false with state 0.
                for (Purchase purchase : (Iterable<Purchase>) list) {
                    Intrinsics.checkNotNull(purchase);
                    // a raw purchaseState of 4 is not counted as purchased
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        AppPreferences prefs = this.activity.springPreferenceBilling;
                        // A null field means the property was never assigned;
                        // throwUninitializedPropertyAccessException throws, so the throw null
                        // after it is never reached.
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("SpringPreferenceBilling");
                            throw null;
                        }
                        prefs.setPurchased(true);
                        AppPreferences currentPrefs = this.activity.springPreferenceBilling;
                        if (currentPrefs != null) {
                            currentPrefs.setPurchaseState(1);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("SpringPreferenceBilling");
                            throw null;
                        }
                    } else {
                        AppPreferences prefs = this.activity.springPreferenceBilling;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("SpringPreferenceBilling");
                            throw null;
                        }
                        prefs.setPurchased(false);
                        AppPreferences currentPrefs = this.activity.springPreferenceBilling;
                        if (currentPrefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("SpringPreferenceBilling");
                            throw null;
                        }
                        currentPrefs.setPurchaseState(0);
                    }
                }
                return;
            }
            // An OK response with no purchases means nothing is owned, so both values are cleared.
            AppPreferences prefs = this.activity.springPreferenceBilling;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("SpringPreferenceBilling");
                throw null;
            }
            prefs.setPurchased(false);
            AppPreferences currentPrefs = this.activity.springPreferenceBilling;
            if (currentPrefs != null) {
                currentPrefs.setPurchaseState(0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("SpringPreferenceBilling");
                throw null;
            }
        }
    }
}
