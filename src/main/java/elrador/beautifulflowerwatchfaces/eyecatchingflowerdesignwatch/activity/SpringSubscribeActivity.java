package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity;

import config.ConfigCallback;

import app.billing.SubscribeClickListener;
import app.billing.SubscribePurchaseListener;

import snackbar.SnackbarCallback;
import snackbar.SnackbarPopup;
import snackbar.SnackbarRecord;

import layouts.SubscribeBinding;

import network.ConnectionChecker;

import billing.BillingPrefs;
import billing.SubscribeConnectionListener;

import common.ConnectionRetry;

import accessibility.TimeoutHelper;

import runtime.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.d_2;
import com.google.android.gms.internal.ads.id;
import com.google.android.material.snackbar.SnackbarContentLayout;

import compat.BaseCompatActivity;

import java.util.ArrayList;

import manager.UpdateManager;

import updates.UpdateManagerBuilder;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;

/**
 * Subscription offer screen. It shows the stored price and connects billing when online.
 */
public final class SpringSubscribeActivity extends BaseCompatActivity {
    public static final int DEFAULT_STATE = 0;
    public SubscribeBinding binding;
    public SpringSubscribeActivity context;
    public BillingPrefs springPreferenceBilling;
    public UpdateManager billingClient;
    public final ArrayList productList = new ArrayList<>();

    /**
     * Shows a message in a custom snackbar hosted by the nearest suitable ancestor of view.
     */
    public static void showSnackbar(View view, String message) {
        Intrinsics.checkNotNull(view);
        int[] styleAttrs = SnackbarPopup.contentStyleAttrs;
        // Walk up to a CoordinatorLayout or the content frame to host the snackbar
        ViewGroup group = null;
        // A CoordinatorLayout or the android.R.id.content frame ends the walk. Any other
        // FrameLayout is kept as a fallback, so the outermost one passed wins.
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
        // Without any FrameLayout or CoordinatorLayout ancestor, there is nowhere to attach the
        // snackbar.
        if (group == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = group.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray array = context.obtainStyledAttributes(SnackbarPopup.contentStyleAttrs);
        int buttonStyle = array.getResourceId(0, -1);
        int textStyle = array.getResourceId(1, -1);
        array.recycle();
        // One layout is used only when both style attributes resolve; otherwise the other layout
        // is used.
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(buttonStyle != -1 && textStyle != -1
                ? 2131558517 : 2131558447, group, false);
        SnackbarPopup snackbar = new SnackbarPopup(context, group, contentLayout, contentLayout);
        ((SnackbarContentLayout) snackbar.snackbarLayout.getChildAt(0)).getMessageView().setText(message);
        snackbar.duration = -1;
        id manager = id.k();
        int duration = snackbar.duration;
        // A duration of -2 is passed through unchanged. Other durations are adjusted only from API
        // 29.
        if (duration != -2 && Build.VERSION.SDK_INT >= 29) {
            duration = TimeoutHelper.recommendedTimeout(snackbar.accessibilityManager, duration);
        }
        SnackbarCallback callback = snackbar.managerCallback;
        // Duration and record updates happen under the lock, so concurrent callers do not race on
        // them.
        synchronized (manager.m) {
            if (manager.l(callback)) {
                // The current record gets the new duration, and its pending handler messages are
                // removed before it is scheduled again.
                SnackbarRecord current = (SnackbarRecord) manager.o;
                current.duration = duration;
                ((Handler) manager.n).removeCallbacksAndMessages(current);
                manager.r((SnackbarRecord) manager.o);
            } else {
                SnackbarRecord next = (SnackbarRecord) manager.p;
                // An existing queued record for the same callback is reused with the new duration
                // instead of being replaced.
                if (next != null && next.callback.get() == callback) {
                    ((SnackbarRecord) manager.p).duration = duration;
                } else {
                    manager.p = new SnackbarRecord(duration, callback);
                }
                SnackbarRecord current = (SnackbarRecord) manager.o;
                if (current == null || !manager.f(current, 4)) {
                    manager.o = null;
                    manager.s();
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // When opened from the splash, back continues to background selection, because the splash
        // does not open it for non-premium users.
        if (getIntent().hasExtra("FROM") && Intrinsics.areEqual(getIntent().getStringExtra("FROM"), "Splash")) {
            Intent it = new Intent(this, SpringSelectWatchBGActivity.class);
            startActivity(it);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Each required view is looked up in turn. i2 always holds the id being checked, so the final
     * exception names the first missing one. Some views are only checked for presence.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate2 = getLayoutInflater().inflate(2131558431, null, false);
        int i2 = R.id.close;
        if ((AppCompatImageView) d_2.i(inflate2, R.id.close) != null) {
            i2 = R.id.gripper;
            FrameLayout gripper = (FrameLayout) d_2.i(inflate2, R.id.gripper);
            if (gripper != null) {
                i2 = R.id.imageView;
                AppCompatImageView imageView = (AppCompatImageView) d_2.i(inflate2, R.id.imageView);
                if (imageView != null) {
                    i2 = R.id.lin1;
                    if ((LinearLayout) d_2.i(inflate2, R.id.lin1) != null) {
                        i2 = R.id.lin2;
                        if ((LinearLayout) d_2.i(inflate2, R.id.lin2) != null) {
                            i2 = R.id.premiumPrice;
                            TextView premiumPrice = (TextView) d_2.i(inflate2, R.id.premiumPrice);
                            if (premiumPrice != null) {
                                i2 = R.id.purchase;
                                if ((ImageView) d_2.i(inflate2, R.id.purchase) != null) {
                                    i2 = R.id.relative;
                                    FrameLayout relative = (FrameLayout) d_2.i(inflate2, R.id.relative);
                                    if (relative != null) {
                                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate2;
                                        i2 = R.id.text;
                                        if ((TextView) d_2.i(inflate2, R.id.text) != null) {
                                            i2 = R.id.text2;
                                            TextView text2 = (TextView) d_2.i(inflate2, R.id.text2);
                                            if (text2 != null) {
                                                i2 = R.id.tos;
                                                TextView tos = (TextView) d_2.i(inflate2, R.id.tos);
                                                if (tos != null) {
                                                    i2 = R.id.txt;
                                                    if (((TextView) d_2.i(inflate2, R.id.txt)) != null) {
                                                        i2 = R.id.txt2;
                                                        if (((ImageView) d_2.i(inflate2, R.id.txt2)) != null) {
                                                            i2 = R.id.txtHint;
                                                            TextView txtHint = (TextView) d_2.i(inflate2, R.id.txtHint);
                                                            if (txtHint != null) {
                                                                this.binding = new SubscribeBinding(constraintLayout, gripper, imageView, premiumPrice,
                                                                        relative, constraintLayout, text2, tos, txtHint);
                                                                setContentView(constraintLayout);

                                                                this.context = this;
                                                                this.springPreferenceBilling = new BillingPrefs(this);
                                                                // "120.00" is shown until a product price has been
                                                                // stored.
                                                                String string = String.valueOf(((SharedPreferences) this.springPreferenceBilling.preferences).getString("product_data_price", "120.00"));
                                                                ((TextView) this.binding.priceText).setText(string);
                                                                // Billing connects only when a connection is
                                                                // available.
                                                                if (ConnectionChecker.isConnected(this, new ConnectionRetry((Object) this))) {
                                                                    UpdateManagerBuilder builder = new UpdateManagerBuilder(this.context);
                                                                    builder.config = new ConfigCallback(26);
                                                                    builder.listener = new SubscribePurchaseListener(this);
                                                                    this.billingClient = builder.build();
                                                                    this.billingClient.connect(new SubscribeConnectionListener(this));
                                                                }

                                                                ((AppCompatImageView) this.binding.closeView).setOnClickListener(new SubscribeClickListener(this, 0));
                                                                ((TextView) this.binding.actionText).setOnClickListener(new SubscribeClickListener(this, 1));
                                                                ((TextView) this.binding.linkText).setOnClickListener(new SubscribeClickListener(this, 2));
                                                                ((TextView) this.binding.hintText).setOnClickListener(new SubscribeClickListener(this, 3));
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
        throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i2)));
    }
}
