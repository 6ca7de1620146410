/*
 * Serves several buttons of the subscribe screen from one click listener, choosing the action by
 * the kind given at construction. Kind 0 goes back, and kind 1 builds a BillingClient whose
 * purchase updates go to SubscribePurchaseListener, then starts its connection with a
 * ConnectionListener. Kind 2 shows a dialog wired to an ActivityCallback, and any other kind
 * launches the purchase flow for the first product in productList. The purchase path needs
 * productList to have been filled by an earlier product details response and the activity's
 * context field to be set; otherwise it shows a toast or throws.
 */
package app.billing;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.google.android.gms.internal.ads.id;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import callbacks.ActivityCallback;
import common.ConnectionListener;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.SpringHelpers;
import kotlin.jvm.internal.Intrinsics;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSubscribeActivity;

public final class SubscribeClickListener implements View.OnClickListener {
    public final int kind;
    public final SpringSubscribeActivity activity;

    /**
     * kind is not checked: any value other than 0, 1 and 2 falls through to the purchase branch.
     */
    public SubscribeClickListener(SpringSubscribeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean hasOldPurchase = false;
        switch (this.kind) {
            case 0:
                int backMarker = SpringSubscribeActivity.defaultMarker;
                this.activity.onBackPressed();
                return;
            case 1:
                SpringSubscribeActivity springSubscribeActivity = this.activity;
                SpringSubscribeActivity context = springSubscribeActivity.context;
                if (context != null) {
                    BillingClient.Builder builder = BillingClient.newBuilder(context);
                    // The Play Billing library requires pending purchases to be enabled before
                    // build(); without this call, build() throws.
                    builder.enablePendingPurchases();
                    builder.setListener(new SubscribePurchaseListener(springSubscribeActivity));
                    BillingClient billingClient = builder.build();
                    // Stored on the activity before connecting, so the acknowledge step in
                    // SubscribePurchaseListener and the purchase branch below both use this same
                    // client.
                    springSubscribeActivity.billingClient = billingClient;
                    // startConnection returns at once; the setup result arrives later at the
                    // ConnectionListener.
                    billingClient.startConnection(new ConnectionListener(springSubscribeActivity, 2, billingClient));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            case 2:
                int dialogMarker = SpringSubscribeActivity.defaultMarker;
                SpringSubscribeActivity dialogActivity = this.activity;
                // A new dialog is built and shown on every click of this kind.
                ActivityCallback listener = new ActivityCallback(dialogActivity, 5);
                ((Dialog) new id(dialogActivity, listener).o).show();
                return;
            default:
                SpringSubscribeActivity subscribeActivity = this.activity;
                // Products arrive asynchronously through onProductDetailsResponse, so a tap before
                // that reply, or after an empty one, only shows the toast below.
                if (subscribeActivity.productList.size() > 0) {
                    BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                    // Only the first loaded product is ever sold here, whatever else the list
                    // holds.
                    ProductDetails product = (ProductDetails) subscribeActivity.productList.get(0);
                    paramsBuilder.setProductDetails(product);
                    ProductDetails builderProduct = product;
                    if (builderProduct == null) {
                        throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                    } else if (builderProduct.getSubscriptionOfferDetails() == null) {
                        List singleList = Collections.singletonList(paramsBuilder.build());
                        ArrayList arrayList = new ArrayList(singleList);
                        boolean hasProducts = !arrayList.isEmpty();
                        if (arrayList.isEmpty()) {
                            throw new IllegalArgumentException("Details of the products must be provided.");
                        } else {
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(arrayList).build();
                            if (!TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)) {
                                hasOldPurchase = true;
                            }
                            boolean noExternalId = TextUtils.isEmpty(null);
                            if (hasOldPurchase && !noExternalId) {
                                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                            }
                            // When kind 1 has not run, a client is built here whose listener
                            // ignores purchase updates, so SubscribePurchaseListener's acknowledge
                            // step is reached only through the client built by kind 1.
                            if (subscribeActivity.billingClient == null) {
                                BillingClient.Builder fallbackBuilder = BillingClient.newBuilder(subscribeActivity);
                                fallbackBuilder.enablePendingPurchases();
                                fallbackBuilder.setListener((billingResult, purchases) -> { });
                                subscribeActivity.billingClient = fallbackBuilder.build();
                            }
                            BillingClient client = subscribeActivity.billingClient;
                            Intrinsics.checkNotNull(client);
                            SpringSubscribeActivity purchaseContext = subscribeActivity.context;
                            if (purchaseContext != null) {
                                // The purchase outcome does not come back here; it arrives later
                                // at the client's PurchasesUpdatedListener.
                                client.launchBillingFlow(purchaseContext, flowParams);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("context");
                            throw null;
                        }
                    } else {
                        throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                    }
                } else {
                    SpringHelpers.toast(subscribeActivity, "Something want wrong...");
                    return;
                }
        }
    }
}
