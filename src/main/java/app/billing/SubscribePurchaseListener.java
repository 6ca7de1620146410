/*
 * Handles every billing callback of the subscribe screen in one class: restore queries, purchase
 * updates, acknowledgements and product details. A purchase update for an owned, unacknowledged
 * purchase sends an acknowledge request through the activity's billingClient. Only a successful
 * acknowledgement saves the purchased values and leaves the screen 1.5 seconds later. A purchases
 * query saves the same values for a restore and reports the outcome in a snackbar, while the
 * product details response fills productList and shows the first product's price. Every callback
 * uses the activity's binding and springPreferenceBilling, which must be assigned before any
 * billing reply arrives.
 */
package app.billing;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import common.AppPreferences;
import kotlin.jvm.internal.Intrinsics;
import layouts.SubscribeBinding;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSubscribeActivity;

public final class SubscribePurchaseListener implements PurchasesUpdatedListener, PurchasesResponseListener, AcknowledgePurchaseResponseListener, ProductDetailsResponseListener {
    /**
     * All state lives on this activity, which is why onPurchasesUpdated can create a fresh
     * instance for the acknowledgement and still reach the same fields.
     */
    public final SpringSubscribeActivity activity;

    public SubscribePurchaseListener(SpringSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResultData, List list) {
        Intrinsics.checkNotNullParameter(billingResultData, "billingResultData");
        Intrinsics.checkNotNullParameter(list, "list");
        int responseCode = billingResultData.responseCode;
        SpringSubscribeActivity activity = this.activity;
        // A failed query is reported, but the saved values stay as they were.
        if (responseCode != 0) {
            SubscribeBinding binding = activity.binding;
            if (binding != null) {
                SpringSubscribeActivity.showSnackbar((ConstraintLayout) binding.rootLayout, "Something want wrong, Try again");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else if (list.size() > 0) {
            // Each purchase writes the values and shows its own snackbar, so the last purchase
            // decides the saved state, and every owned purchase posts its own delayed back press.
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                Intrinsics.checkNotNull(purchase);
                // a raw purchaseState of 4 is not counted as purchased
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    AppPreferences prefs = activity.springPreferenceBilling;
                    if (prefs != null) {
                        prefs.setPurchased(true);
                        AppPreferences currentPrefs = activity.springPreferenceBilling;
                        if (currentPrefs != null) {
                            currentPrefs.setPurchaseState(1);
                            SubscribeBinding restoredBinding = activity.binding;
                            if (restoredBinding != null) {
                                SpringSubscribeActivity.showSnackbar((ConstraintLayout) restoredBinding.rootLayout, "Successfully restored");
                                // The 1500 ms delay leaves the success snackbar visible briefly
                                // before the screen is left.
                                activity.handler.postDelayed(activity::onBackPressed, 1500L);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("springPreferenceBilling");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("springPreferenceBilling");
                        throw null;
                    }
                } else {
                    // A purchase that is not owned counts as no purchase and clears both values,
                    // even if an earlier entry set them.
                    SubscribeBinding missingBinding = activity.binding;
                    if (missingBinding != null) {
                        SpringSubscribeActivity.showSnackbar((ConstraintLayout) missingBinding.rootLayout, "Oops, No purchase found.");
                        AppPreferences prefs = activity.springPreferenceBilling;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("springPreferenceBilling");
                            throw null;
                        }
                        prefs.setPurchased(false);
                        AppPreferences currentPrefs = activity.springPreferenceBilling;
                        if (currentPrefs != null) {
                            currentPrefs.setPurchaseState(0);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("springPreferenceBilling");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            }
        } else {
            // An OK response with an empty list is the plain nothing-to-restore case.
            SubscribeBinding emptyBinding = activity.binding;
            if (emptyBinding != null) {
                SpringSubscribeActivity.showSnackbar((ConstraintLayout) emptyBinding.rootLayout, "Oops, No purchase found.");
                AppPreferences prefs = activity.springPreferenceBilling;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("springPreferenceBilling");
                    throw null;
                }
                prefs.setPurchased(false);
                AppPreferences currentPrefs = activity.springPreferenceBilling;
                if (currentPrefs != null) {
                    currentPrefs.setPurchaseState(0);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("springPreferenceBilling");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        int marker = SpringSubscribeActivity.defaultMarker;
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // A non-OK code, such as a cancelled flow, or a null list does nothing here.
        if (billingResult.responseCode == 0 && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                // Purchases that are already acknowledged are skipped, so a repeated update does
                // not send a second request; pending purchases are skipped too.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                    SpringSubscribeActivity springSubscribeActivity = this.activity;
                    springSubscribeActivity.getClass();
                    // Google Play expects each purchase to be acknowledged, and the token is what
                    // identifies this purchase to acknowledgePurchase.
                    String token = purchase.getPurchaseToken();
                    if (token != null) {
                        AcknowledgePurchaseParams request = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                        BillingClient client = springSubscribeActivity.billingClient;
                        // Relies on the client from the connect button still being on the
                        // activity; a null client fails this check and throws.
                        Intrinsics.checkNotNull(client);
                        // A fresh listener for the same activity receives
                        // onAcknowledgePurchaseResponse, and nothing is saved until that reply
                        // arrives.
                        client.acknowledgePurchase(request, new SubscribePurchaseListener(springSubscribeActivity));
                    } else {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                }
            }
        }
    }

    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        int marker = SpringSubscribeActivity.defaultMarker;
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Only a successful acknowledgement marks the purchase as owned; on failure the values
        // stay as they were and the screen stays open.
        if (billingResult.responseCode == 0) {
            SpringSubscribeActivity activity = this.activity;
            AppPreferences prefs = activity.springPreferenceBilling;
            if (prefs != null) {
                prefs.setPurchased(true);
                AppPreferences currentPrefs = activity.springPreferenceBilling;
                if (currentPrefs != null) {
                    currentPrefs.setPurchaseState(1);
                    // Leaves the subscribe screen 1500 ms later, in the same way as the restore
                    // path.
                    activity.handler.postDelayed(activity::onBackPressed, 1500L);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("springPreferenceBilling");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("springPreferenceBilling");
                throw null;
            }
        }
    }

    public void onProductDetailsResponse(BillingResult billingResult, List productDetailsList) {
        int marker = SpringSubscribeActivity.defaultMarker;
        // The BillingResult is never consulted; only the list size decides, so a reply with an
        // empty list changes nothing.
        Intrinsics.checkNotNullParameter(billingResult, "<unused var>");
        if (productDetailsList.size() > 0) {
            SpringSubscribeActivity activity = this.activity;
            // addAll appends, so a second response adds to the list instead of replacing it, and
            // both the price text and the purchase button keep using element 0.
            activity.productList.addAll(productDetailsList);
            SubscribeBinding binding = activity.binding;
            if (binding != null) {
                // getOneTimePurchaseOfferDetails is null for subscription products, which fails
                // the check below; the text shown is the localized formattedPrice string.
                ProductDetails.OneTimePurchaseOfferDetails offer = ((ProductDetails) activity.productList.get(0)).getOneTimePurchaseOfferDetails();
                Intrinsics.checkNotNull(offer);
                ((TextView) binding.priceText).setText(offer.formattedPrice);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}
