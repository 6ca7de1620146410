package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

import billingcore.BillingResponse;
import billingcore.PurchasesQueryListener;
import checks.NullChecks;
import common.StateHolder;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSplashActivity;

public final class SplashPurchaseListener implements PurchasesQueryListener {
    public final SpringSplashActivity activity;

    public SplashPurchaseListener(SpringSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchasesQueried(BillingResponse billingResult1, List list) {
        NullChecks.checkParameterNotNull(billingResult1, "billingResult1");
        NullChecks.checkParameterNotNull(list, "list");
        if (billingResult1.responseCode == 0) {
            if (!list.isEmpty()) {
                for (Purchase purchase : (Iterable<Purchase>) list) {
                    NullChecks.checkNotNull(purchase);
                    // a raw purchaseState of 4 is not counted as purchased
                    if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                        StateHolder prefs = this.activity.billingPrefs;
                        if (prefs == null) {
                            NullChecks.throwUninitialized("SpringPreferenceBilling");
                            throw null;
                        }
                        prefs.setPurchased(true);
                        StateHolder currentPrefs = this.activity.billingPrefs;
                        if (currentPrefs != null) {
                            currentPrefs.setPurchaseState(1);
                        } else {
                            NullChecks.throwUninitialized("SpringPreferenceBilling");
                            throw null;
                        }
                    } else {
                        StateHolder prefs = this.activity.billingPrefs;
                        if (prefs == null) {
                            NullChecks.throwUninitialized("SpringPreferenceBilling");
                            throw null;
                        }
                        prefs.setPurchased(false);
                        StateHolder currentPrefs = this.activity.billingPrefs;
                        if (currentPrefs == null) {
                            NullChecks.throwUninitialized("SpringPreferenceBilling");
                            throw null;
                        }
                        currentPrefs.setPurchaseState(0);
                    }
                }
                return;
            }
            StateHolder prefs = this.activity.billingPrefs;
            if (prefs == null) {
                NullChecks.throwUninitialized("SpringPreferenceBilling");
                throw null;
            }
            prefs.setPurchased(false);
            StateHolder currentPrefs = this.activity.billingPrefs;
            if (currentPrefs != null) {
                currentPrefs.setPurchaseState(0);
            } else {
                NullChecks.throwUninitialized("SpringPreferenceBilling");
                throw null;
            }
        }
    }
}
