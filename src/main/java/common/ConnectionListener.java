/*
 * Once the subscribe screen's billing client finishes setup, this listener asks for the user's
 * one-time purchases. It hands them to SubscribePurchaseListener for the restore report. The kind
 * given to the constructor is not kept, so only the screen and the client are held.
 */
package common;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

import app.billing.SubscribePurchaseListener;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSubscribeActivity;

/**
 * The subscribe screen's "restore" connection: once it is set up, the in-app purchases go to
 * SubscribePurchaseListener, which reports them. A failed setup makes the query answer with that
 * failure, reported as such.
 */
public final class ConnectionListener implements BillingClientStateListener {
    public final SpringSubscribeActivity activity;
    public final BillingClient client;

    public ConnectionListener(SpringSubscribeActivity activity, int kind, BillingClient client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Only INAPP products are queried, which matches the one-time premium product.
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
        client.queryPurchasesAsync(params, new SubscribePurchaseListener(activity));
    }

    /**
     * A dropped connection is left as it is; nothing here reconnects.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }
}
