package app.billing;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import billingcore.AcknowledgeRequest;
import billingcore.BillingConnection;
import billingcore.BillingResponse;
import billingcore.OneTimeOffer;
import billingcore.ProductInfo;
import billingcore.PurchaseUpdateListener;
import billingcore.PurchasesQueryListener;
import checks.NullChecks;
import common.StateHolder;
import databinding.SubscribeBinding;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSubscribeActivity;

public final class SubscribePurchaseListener implements PurchaseUpdateListener, PurchasesQueryListener {
    public final SpringSubscribeActivity activity;

    public SubscribePurchaseListener(SpringSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchasesQueried(BillingResponse billingResultData, List list) {
        NullChecks.checkParameterNotNull(billingResultData, "billingResultData");
        NullChecks.checkParameterNotNull(list, "list");
        int responseCode = billingResultData.responseCode;
        SpringSubscribeActivity activity = this.activity;
        if (responseCode != 0) {
            SubscribeBinding binding = activity.binding;
            if (binding != null) {
                SpringSubscribeActivity.showSnackbar((ConstraintLayout) binding.rootLayout, "Something want wrong, Try again");
            } else {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
        } else if (list.size() > 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                NullChecks.checkNotNull(purchase);
                // a raw purchaseState of 4 is not counted as purchased
                if ((purchase.c.optInt("purchaseState", 1) == 4 ? 2 : 1) == 1) {
                    StateHolder prefs = activity.billingPrefs;
                    if (prefs != null) {
                        prefs.setPurchased(true);
                        StateHolder currentPrefs = activity.billingPrefs;
                        if (currentPrefs != null) {
                            currentPrefs.setPurchaseState(1);
                            SubscribeBinding restoredBinding = activity.binding;
                            if (restoredBinding != null) {
                                SpringSubscribeActivity.showSnackbar((ConstraintLayout) restoredBinding.rootLayout, "Successfully restored");
                                NullChecks.throwUninitialized("handler");
                                throw null;
                            } else {
                                NullChecks.throwUninitialized("binding");
                                throw null;
                            }
                        } else {
                            NullChecks.throwUninitialized("springPreferenceBilling");
                            throw null;
                        }
                    } else {
                        NullChecks.throwUninitialized("springPreferenceBilling");
                        throw null;
                    }
                } else {
                    SubscribeBinding missingBinding = activity.binding;
                    if (missingBinding != null) {
                        SpringSubscribeActivity.showSnackbar((ConstraintLayout) missingBinding.rootLayout, "Oops, No purchase found.");
                        StateHolder prefs = activity.billingPrefs;
                        if (prefs == null) {
                            NullChecks.throwUninitialized("springPreferenceBilling");
                            throw null;
                        }
                        prefs.setPurchased(false);
                        StateHolder currentPrefs = activity.billingPrefs;
                        if (currentPrefs != null) {
                            currentPrefs.setPurchaseState(0);
                        } else {
                            NullChecks.throwUninitialized("springPreferenceBilling");
                            throw null;
                        }
                    } else {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                }
            }
        } else {
            SubscribeBinding emptyBinding = activity.binding;
            if (emptyBinding != null) {
                SpringSubscribeActivity.showSnackbar((ConstraintLayout) emptyBinding.rootLayout, "Oops, No purchase found.");
                StateHolder prefs = activity.billingPrefs;
                if (prefs == null) {
                    NullChecks.throwUninitialized("springPreferenceBilling");
                    throw null;
                }
                prefs.setPurchased(false);
                StateHolder currentPrefs = activity.billingPrefs;
                if (currentPrefs != null) {
                    currentPrefs.setPurchaseState(0);
                } else {
                    NullChecks.throwUninitialized("springPreferenceBilling");
                    throw null;
                }
            } else {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
        }
    }

    @Override
    public void acknowledgeUnackedPurchases(BillingResponse billingResult, List list) {
        int marker = SpringSubscribeActivity.defaultMarker;
        NullChecks.checkParameterNotNull(billingResult, "billingResult");
        if (billingResult.responseCode == 0 && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                if ((purchase.c.optInt("purchaseState", 1) == 4 ? 2 : 1) == 1 && !purchase.c.optBoolean("acknowledged", true)) {
                    SpringSubscribeActivity springSubscribeActivity = this.activity;
                    springSubscribeActivity.getClass();
                    JSONObject json = purchase.c;
                    String token = json.optString("token", json.optString("purchaseToken"));
                    if (token != null) {
                        AcknowledgeRequest request = new AcknowledgeRequest(4);
                        request.purchaseToken = token;
                        BillingConnection client = springSubscribeActivity.billingClient;
                        NullChecks.checkNotNull(client);
                        client.acknowledge(request, new SubscribePurchaseListener(springSubscribeActivity));
                    } else {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                }
            }
        }
    }

    public void onAcknowledgePurchase(BillingResponse billingResult) {
        int marker = SpringSubscribeActivity.defaultMarker;
        NullChecks.checkParameterNotNull(billingResult, "billingResult");
        if (billingResult.responseCode == 0) {
            SpringSubscribeActivity activity = this.activity;
            StateHolder prefs = activity.billingPrefs;
            if (prefs != null) {
                prefs.setPurchased(true);
                StateHolder currentPrefs = activity.billingPrefs;
                if (currentPrefs != null) {
                    currentPrefs.setPurchaseState(1);
                    NullChecks.throwUninitialized("handler");
                    throw null;
                } else {
                    NullChecks.throwUninitialized("springPreferenceBilling");
                    throw null;
                }
            } else {
                NullChecks.throwUninitialized("springPreferenceBilling");
                throw null;
            }
        }
    }

    public void onProductDetailsResponse(BillingResponse billingResult, ArrayList productDetailsList) {
        int marker = SpringSubscribeActivity.defaultMarker;
        NullChecks.checkParameterNotNull(billingResult, "<unused var>");
        if (productDetailsList.size() > 0) {
            SpringSubscribeActivity activity = this.activity;
            activity.productList.addAll(productDetailsList);
            SubscribeBinding binding = activity.binding;
            if (binding != null) {
                OneTimeOffer offer = ((ProductInfo) activity.productList.get(0)).getOneTimeOffer();
                NullChecks.checkNotNull(offer);
                ((TextView) binding.priceText).setText(offer.formattedPrice);
            } else {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
        }
    }
}
