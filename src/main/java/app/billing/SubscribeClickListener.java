package app.billing;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.internal.ads.id;
import com.google.android.gms.internal.play_billing.x_2;

import java.util.ArrayList;

import app.components.ComponentFactory;
import billingcore.BillingConnection;
import billingcore.ProductInfo;
import billingcore.ProductParams;
import billingcore.ProductParamsCheck;
import builders.BillingConnectionBuilder;
import callbacks.ActivityAction;
import checks.NullChecks;
import collections.ListFactory;
import collections.ReadOnlyList;
import common.ConnectionListener;
import common.StateHolder;
import flow.PurchaseFlowParams;
import options.PendingOptions;
import ui.ToastHelper;
import updates.UpdateParams;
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
                SpringSubscribeActivity context = springSubscribeActivity.activityRef;
                if (context != null) {
                    BillingConnectionBuilder builder = new BillingConnectionBuilder(context);
                    builder.pendingOptions = new PendingOptions(26);
                    builder.updateListener = new ComponentFactory(10);
                    BillingConnection billingClient = builder.build();
                    springSubscribeActivity.billingClient = billingClient;
                    billingClient.connect(new ConnectionListener(springSubscribeActivity, 2, billingClient));
                    return;
                }
                NullChecks.throwUninitialized("context");
                throw null;
            case 2:
                int dialogMarker = SpringSubscribeActivity.defaultMarker;
                SpringSubscribeActivity dialogActivity = this.activity;
                ActivityAction listener = new ActivityAction(dialogActivity, 5);
                ((Dialog) new id(dialogActivity, listener).o).show();
                return;
            default:
                SpringSubscribeActivity subscribeActivity = this.activity;
                if (subscribeActivity.productList.size() > 0) {
                    StateHolder paramsBuilder = new StateHolder(18, false);
                    ProductInfo product = (ProductInfo) subscribeActivity.productList.get(0);
                    paramsBuilder.product = product;
                    if (product.getOneTimeOffer() != null) {
                        product.getOneTimeOffer().getClass();
                        String offerToken = product.getOneTimeOffer().offerToken;
                        if (offerToken != null) {
                            paramsBuilder.offerToken = offerToken;
                        }
                    }
                    ProductInfo builderProduct = (ProductInfo) paramsBuilder.product;
                    if (builderProduct == null) {
                        throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                    } else if (builderProduct.subscriptionOffers == null || ((String) paramsBuilder.offerToken) != null) {
                        ReadOnlyList singleList = ListFactory.singleton(new ProductParams(paramsBuilder));
                        ArrayList arrayList = new ArrayList(singleList);
                        boolean hasProducts = !arrayList.isEmpty();
                        if (arrayList.isEmpty()) {
                            throw new IllegalArgumentException("Details of the products must be provided.");
                        } else {
                            arrayList.forEach(new ProductParamsCheck());
                            PurchaseFlowParams flowParams = new PurchaseFlowParams();
                            flowParams.hasPackage = !hasProducts ? false : !((ProductParams) arrayList.get(0)).product.getPackageName().isEmpty();
                            if (!TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)) {
                                hasOldPurchase = true;
                            }
                            boolean noExternalId = TextUtils.isEmpty(null);
                            if (hasOldPurchase && !noExternalId) {
                                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                            }
                            flowParams.updateParams = new UpdateParams(25);
                            flowParams.skuList = new ArrayList();
                            flowParams.productParamsList = x_2.v(arrayList);
                            if (subscribeActivity.billingClient == null) {
                                BillingConnectionBuilder fallbackBuilder = new BillingConnectionBuilder(subscribeActivity);
                                fallbackBuilder.pendingOptions = new PendingOptions(26);
                                fallbackBuilder.updateListener = new ComponentFactory(9);
                                subscribeActivity.billingClient = fallbackBuilder.build();
                            }
                            BillingConnection client = subscribeActivity.billingClient;
                            NullChecks.checkNotNull(client);
                            SpringSubscribeActivity purchaseContext = subscribeActivity.activityRef;
                            if (purchaseContext != null) {
                                client.launchPurchase(purchaseContext, flowParams);
                                return;
                            }
                            NullChecks.throwUninitialized("context");
                            throw null;
                        }
                    } else {
                        throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                    }
                } else {
                    ToastHelper.show(subscribeActivity, "Something want wrong...");
                    return;
                }
        }
    }
}
