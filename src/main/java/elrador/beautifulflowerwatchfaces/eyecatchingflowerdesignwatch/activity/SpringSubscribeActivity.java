/*
 * Shows the premium subscription offer with a stored price, connects a billing client when the
 * device is online, and routes the back press based on where the screen was opened from. onCreate
 * builds its view binding by hand, checking each required child in turn, then shows the price,
 * starts billing and attaches SubscribeClickListener indexes 0 to 3 to the close icon and three
 * text views. Purchase updates go to SubscribePurchaseListener and connection results to
 * SubscribeConnectionListener, both built with this activity. showSnackbar is a static helper that
 * finds a host container above any view before showing a short message.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity;

import app.billing.SubscribeClickListener;
import app.billing.SubscribePurchaseListener;

import layouts.SubscribeBinding;

import network.ConnectionChecker;

import common.AppPreferences;
import billing.SubscribeConnectionListener;

import common.ConnectionRetry;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.internal.ads.id;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.util.ArrayList;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;

public final class SpringSubscribeActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;
    /** The name the helpers read DEFAULT_STATE by. */
    public static final int defaultMarker = DEFAULT_STATE;
    /**
     * Set only after every required child view has been found in onCreate.
     */
    public SubscribeBinding binding;
    public SpringSubscribeActivity context;
    public AppPreferences springPreferenceBilling;
    /**
     * Created only when ConnectionChecker reports a connection, so it stays null offline.
     */
    public BillingClient billingClient;
    public final ArrayList productList = new ArrayList<>();
    /** Ends the screen a moment after a purchase is restored or bought. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Walks up from the given view: a CoordinatorLayout or the android content frame ends the
     * search at once, while any other FrameLayout is kept as a fallback and replaced by each
     * higher FrameLayout found.
     */
    public static void showSnackbar(View view, String message) {
        Intrinsics.checkNotNull(view);
        // Walk up to a CoordinatorLayout or the content frame to host the snackbar
        ViewGroup group = null;
        do {
            if (view instanceof CoordinatorLayout) {
                group = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    group = (ViewGroup) view;
                    break;
                }
                group = (ViewGroup) view;
            }
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                view = (View) parent;
            } else {
                view = null;
            }
        } while (view != null);
        // Reaching the top with neither container type on the way leaves group null; a view inside
        // FrameLayout A, under a LinearLayout whose parent is not a View, ends with A as host.
        if (group == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        // Material's make and show do the rest.
        // One layout is used only when both style attributes resolve; otherwise the other layout
        // is used.
        // A duration of -2 is passed through unchanged. Other durations are adjusted only from API
        // 29.
        // Duration and record updates happen under the lock, so concurrent callers do not race on
        // them.
        // The current record gets the new duration, and its pending handler messages are
        // removed before it is scheduled again.
        // An existing queued record for the same callback is reused with the new duration
        // instead of being replaced.
        Snackbar.make(group, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public final void onBackPressed() {
        // Intrinsics.areEqual accepts a null extra; the Splash value matches what
        // SpringSplashActivity.openNextScreen sets, and such launches continue to
        // SpringSelectWatchBGActivity instead of only finishing.
        if (getIntent().hasExtra("FROM") && Intrinsics.areEqual(getIntent().getStringExtra("FROM"), "Splash")) {
            Intent it = new Intent(this, SpringSelectWatchBGActivity.class);
            startActivity(it);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout without a parent; every lookup below must succeed before the binding
        // exists.
        View inflate2 = getLayoutInflater().inflate(2131558431, null, false);
        // i2 always holds the id being checked, so the final exception names the first missing
        // child; if gripper is absent, the message ends with gripper's resource name.
        int i2 = R.id.close;
        if (ViewBindings.findChildViewById(inflate2, R.id.close) != null) {
            i2 = R.id.gripper;
            FrameLayout gripper = ViewBindings.findChildViewById(inflate2, R.id.gripper);
            if (gripper != null) {
                i2 = R.id.imageView;
                AppCompatImageView imageView = ViewBindings.findChildViewById(inflate2, R.id.imageView);
                if (imageView != null) {
                    i2 = R.id.lin1;
                    if (ViewBindings.findChildViewById(inflate2, R.id.lin1) != null) {
                        i2 = R.id.lin2;
                        if (ViewBindings.findChildViewById(inflate2, R.id.lin2) != null) {
                            i2 = R.id.premiumPrice;
                            TextView premiumPrice = ViewBindings.findChildViewById(inflate2, R.id.premiumPrice);
                            if (premiumPrice != null) {
                                i2 = R.id.purchase;
                                if (ViewBindings.findChildViewById(inflate2, R.id.purchase) != null) {
                                    i2 = R.id.relative;
                                    FrameLayout relative = ViewBindings.findChildViewById(inflate2, R.id.relative);
                                    if (relative != null) {
                                        // The root is cast to ConstraintLayout and passed to the
                                        // binding twice, once as the root.
                                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate2;
                                        i2 = R.id.text;
                                        if (ViewBindings.findChildViewById(inflate2, R.id.text) != null) {
                                            i2 = R.id.text2;
                                            TextView text2 = ViewBindings.findChildViewById(inflate2, R.id.text2);
                                            if (text2 != null) {
                                                i2 = R.id.tos;
                                                TextView tos = ViewBindings.findChildViewById(inflate2, R.id.tos);
                                                if (tos != null) {
                                                    i2 = R.id.txt;
                                                    if (ViewBindings.findChildViewById(inflate2, R.id.txt) != null) {
                                                        i2 = R.id.txt2;
                                                        if (ViewBindings.findChildViewById(inflate2, R.id.txt2) != null) {
                                                            i2 = R.id.txtHint;
                                                            TextView txtHint = ViewBindings.findChildViewById(inflate2, R.id.txtHint);
                                                            if (txtHint != null) {
                                                                this.binding = new SubscribeBinding(constraintLayout, gripper, imageView, premiumPrice,
                                                                        relative, constraintLayout, text2, tos, txtHint);
                                                                setContentView(constraintLayout);

                                                                this.context = this;
                                                                this.springPreferenceBilling = new AppPreferences(this);
                                                                // Shows the last saved product_data_price, or 120.00
                                                                // when none is saved, before billing runs.
                                                                String string = String.valueOf(((SharedPreferences) this.springPreferenceBilling.preferences).getString("product_data_price", "120.00"));
                                                                ((TextView) this.binding.priceText).setText(string);
                                                                // ConnectionChecker receives a ConnectionRetry bound
                                                                // to this activity, and billing is set up only when
                                                                // the check returns true.
                                                                if (ConnectionChecker.isConnected(this, new ConnectionRetry((Object) this))) {
                                                                    BillingClient.Builder builder = BillingClient.newBuilder(this.context);
                                                                    builder.enablePendingPurchases();
                                                                    builder.setListener(new SubscribePurchaseListener(this));
                                                                    this.billingClient = builder.build();
                                                                    this.billingClient.startConnection(new SubscribeConnectionListener(this));
                                                                }

                                                                ((AppCompatImageView) this.binding.closeView).setOnClickListener(new SubscribeClickListener(this, 0));
                                                                ((TextView) this.binding.actionText).setOnClickListener(new SubscribeClickListener(this, 1));
                                                                ((TextView) this.binding.linkText).setOnClickListener(new SubscribeClickListener(this, 2));
                                                                ((TextView) this.binding.hintText).setOnClickListener(new SubscribeClickListener(this, 3));
                                                                // Returns after setup; any failed lookup falls
                                                                // through the nested checks to the exception below.
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName puts the readable resource name in the message instead of the raw id.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i2)));
    }
}
