/*
 * Once the subscribe screen's billing client connects, this listener asks for the details of the
 * single premium in-app product. If any details come back, the first product's formatted price is
 * saved under product_data_price. The answer then goes on to SubscribePurchaseListener, so the
 * price is already stored by the time that listener shows it. The listener uses the activity's own
 * billingClient rather than a client passed in.
 */
package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;

import app.billing.SubscribePurchaseListener;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSubscribeActivity;

/**
 * The subscribe screen's billing connection: once it is set up, the premium product's details
 * are stored (its price is what the screen shows first next time) and go to
 * SubscribePurchaseListener, which shows the price and keeps the product for "buy".
 */
public final class SubscribeConnectionListener implements BillingClientStateListener {
    /** The one-time product that unlocks premium. */
    public static final String PRODUCT_ID = "premium";

    public final SpringSubscribeActivity activity;

    public SubscribeConnectionListener(SpringSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(PRODUCT_ID).setProductType(BillingClient.ProductType.INAPP).build();
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(product)).build();
        // The listener is created once, before the query, and the callback below forwards the
        // answer to it.
        SubscribePurchaseListener listener = new SubscribePurchaseListener(activity);
        activity.billingClient.queryProductDetailsAsync(params, (result, details) -> {
            // An empty list, for example when the product id is unknown, saves no price but is
            // still forwarded.
            if (!details.isEmpty()) {
                activity.springPreferenceBilling.editor.putString("product_data_price",
                        details.get(0).getOneTimePurchaseOfferDetails().getFormattedPrice()).apply();
            }
            // The answer is forwarded whatever its result code, so the listener decides how to
            // treat a failed query.
            listener.onProductDetailsResponse(result, details);
        });
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
