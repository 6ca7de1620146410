// Stand-in for Play Billing's BillingClient (com.android.billingclient:billing is not served on
// Maven Central, and there is no Play Store here). The store sells one in-app product and keeps
// what a flow bought in memory for the app's process (nothing on disk), so a restore finds it.
// Answers come on the main thread, as Play Billing's do. The user buys nothing: a billing flow
// ends cancelled, unless a test's own call has approved the next one.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class BillingClient {
    private static final String PRICE = "$2.99";
    private static boolean nextFlowPurchases;
    /** Purchase JSON by token, one store per application, i.e. per process (a Robolectric test has its own). */
    private static final Map<Context, Map<String, String>> stores = new WeakHashMap<>();

    private final Map<String, String> store;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Builder builder) {
        store = stores.computeIfAbsent(builder.context, app -> new LinkedHashMap<>());
        listener = builder.listener;
    }

    /** Test hook (only tests call it): the next billing flow buys its product. */
    public static void approveNextPurchaseForTest() {
        nextFlowPurchases = true;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Always reports OK and never calls onBillingServiceDisconnected, where the library may fail
     * to reach the Play Store service or lose it later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        main.post(() -> {
            List<Purchase> owned = new ArrayList<>();
            if (ready && ProductType.INAPP.equals(params.productType)) {
                for (String json : store.values()) {
                    owned.add(purchase(json));
                }
            }
            responseListener.onQueryPurchasesResponse(result(), owned);
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        main.post(() -> {
            List<ProductDetails> details = new ArrayList<>();
            // Every in-app product is described, whatever its id, at the fixed price; Play answers
            // only for products it has set up.
            for (QueryProductDetailsParams.Product product : ready ? params.products : Collections.<QueryProductDetailsParams.Product>emptyList()) {
                if (ProductType.INAPP.equals(product.productType)) {
                    details.add(new ProductDetails(product.productId, PRICE));
                }
            }
            responseListener.onProductDetailsResponse(result(), details);
        });
    }

    /**
     * The activity is ignored: no purchase screen appears, unlike the library, which opens Play's
     * purchase flow over it.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        boolean buys = nextFlowPurchases;
        nextFlowPurchases = false;
        if (!ready) {
            return result();
        }
        String productId = params.productDetailsParamsList.get(0).productDetails.productId;
        main.post(() -> {
            if (!buys) {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
                return;
            }
            String token = "token-" + productId + "-" + System.currentTimeMillis();
            try {
                String json = new JSONObject().put("productId", productId).put("purchaseToken", token)
                        .put("purchaseState", 0).put("acknowledged", false).toString();
                store.put(token, json);
                listener.onPurchasesUpdated(result(), Collections.singletonList(purchase(json)));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        return result();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        main.post(() -> {
            String json = ready ? store.get(params.purchaseToken) : null;
            if (json == null) {
                responseListener.onAcknowledgePurchaseResponse(result(ready ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.SERVICE_DISCONNECTED));
                return;
            }
            try {
                store.put(params.purchaseToken, new JSONObject(json).put("acknowledged", true).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            responseListener.onAcknowledgePurchaseResponse(result());
        });
    }

    private BillingResult result() {
        return result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    private static Purchase purchase(String json) {
        try {
            return new Purchase(json, "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds without checks, unlike the library, whose build throws when no purchases listener
         * was set or pending purchases were not enabled.
         */
        public BillingClient build() {
            return new BillingClient(this);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }
}
