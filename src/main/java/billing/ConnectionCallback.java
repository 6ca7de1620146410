/*
 * Once the splash screen's billing client reports that setup has finished, this listener asks for
 * the user's one-time purchases. It passes the answer to SplashPurchaseListener, which updates the
 * premium flag. The kind given to the constructor is not kept.
 */
package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

import app.billing.SplashPurchaseListener;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSplashActivity;

/**
 * The splash's billing connection: once it is set up, the in-app purchases refresh the premium
 * flag through SplashPurchaseListener. A failed setup makes the query answer with that failure.
 */
public final class ConnectionCallback implements BillingClientStateListener {
    public final BillingClient client;
    public final SpringSplashActivity activity;

    public ConnectionCallback(BillingClient client, int kind, SpringSplashActivity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Only INAPP products are requested, which matches the one-time premium product.
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
        client.queryPurchasesAsync(params, new SplashPurchaseListener(activity));
    }

    /**
     * Nothing is done when the connection drops, and no reconnect is attempted here.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }
}
