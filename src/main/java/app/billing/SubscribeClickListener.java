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

import callbacks.ActivityCallback;
import common.ConnectionListener;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.SpringHelpers;
import kotlin.jvm.internal.Intrinsics;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSubscribeActivity;

public final class SubscribeClickListener implements View.OnClickListener {
    public final int kind;
    public final SpringSubscribeActivity activity;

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
                    builder.enablePendingPurchases();
                    builder.setListener(new SubscribePurchaseListener(springSubscribeActivity));
                    BillingClient billingClient = builder.build();
                    springSubscribeActivity.billingClient = billingClient;
                    billingClient.startConnection(new ConnectionListener(springSubscribeActivity, 2, billingClient));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            case 2:
                int dialogMarker = SpringSubscribeActivity.defaultMarker;
                SpringSubscribeActivity dialogActivity = this.activity;
                ActivityCallback listener = new ActivityCallback(dialogActivity, 5);
                ((Dialog) new id(dialogActivity, listener).o).show();
                return;
            default:
                SpringSubscribeActivity subscribeActivity = this.activity;
                if (subscribeActivity.productList.size() > 0) {
                    ProductDetails product = (ProductDetails) subscribeActivity.productList.get(0);
                    BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build();
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(productParams)).build();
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
                        client.launchBillingFlow(purchaseContext, flowParams);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                } else {
                    SpringHelpers.toast(subscribeActivity, "Something want wrong...");
                    return;
                }
        }
    }
}
