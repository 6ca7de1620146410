/*
 * Serves as one click listener for two behaviors, chosen by kind. With kind 0, holder is a
 * WatchBackgroundAdapter and data is the tapped WatchBackgroundViewHolder: the clicked url becomes
 * the selected background in the activity, in AppPreferences and in the adapter. With any other
 * kind, holder is an EditText and data is an id object holding a dialog, context, callback and
 * views: the entered text is checked as a promotion code.
 */
package app.watchface;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import callbacks.ActivityCallback;

import com.google.android.gms.internal.ads.id;

import common.ActivityHolder;
import common.AppPreferences;
import common.PromoViews;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSelectWatchBGActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSubscribeActivity;

public final class WatchOptionClickListener implements View.OnClickListener {

    /**
     * Its type depends on kind and is cast inside onClick.
     */
    public final /* synthetic */ Object holder;
    public final /* synthetic */ Object data;
    public final int kind;
    public WatchOptionClickListener(Object holder, int type, Object data) {
        super();
        this.kind = type;
        this.holder = holder;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                WatchBackgroundAdapter backgroundAdapter = (WatchBackgroundAdapter) holder;

                ActivityHolder activityHolder = backgroundAdapter.host;

                Intrinsics.checkNotNull(activityHolder);

                ArrayList vector = backgroundAdapter.urlList;

                WatchBackgroundViewHolder viewHolder = (WatchBackgroundViewHolder) data;

                // The url is read using the holder's position at click time, so it stays right
                // after the list has shifted.
                String url_new = (String) vector.get(viewHolder.getAdapterPosition());

                SpringSelectWatchBGActivity activity_0 = (SpringSelectWatchBGActivity) activityHolder.activity;

                // The digital branch runs when "watch_type_digital" is true or unset. Otherwise
                // the analog branch runs. Each branch shows its own container and hides the other.
                if (activity_0.getPrefs().preferences.getBoolean("watch_type_digital", true)) {

                    activity_0.getBinding().analogContainer.setVisibility(View.GONE);
                    activity_0.getBinding().digitalContainer.setVisibility(View.VISIBLE);
                    ArrayList vector_1 = activity_0.digitalItems;

                    Intrinsics.checkNotNullParameter(vector_1, "<this>");
                    // The clicked url is expected in digitalItems, because the index found here is
                    // used below to read that list back.
                    activity_0.selectedDigitalPos = vector_1.indexOf(url_new);

                    AppPreferences prefs = activity_0.getPrefs();

                    int byUrl = activity_0.selectedDigitalPos;

                    ((SharedPreferences.Editor) prefs.editor).putInt("selected_digital_pos", byUrl).apply();
                    Object dimen = vector_1.get(activity_0.selectedDigitalPos);

                    Intrinsics.checkNotNullExpressionValue(dimen, "get(...)");
                    String previewUrl = (String) dimen;
                    // Preview, stored url and onWatchSelected all receive the entry of
                    // digitalItems at the stored index, which is the clicked url when the lookup
                    // succeeds.
                    activity_0.showPreview(previewUrl);

                    AppPreferences prefs_1 = activity_0.getPrefs();

                    Object dimen_1 = vector_1.get(activity_0.selectedDigitalPos);
                    Intrinsics.checkNotNullExpressionValue(dimen_1, "get(...)");
                    ((SharedPreferences.Editor) prefs_1.editor).putString("selected_url", (String) dimen_1).apply();
                    String url_2 = (String) vector_1.get(activity_0.selectedDigitalPos);

                    activity_0.onWatchSelected(url_2);
                } else {

                    activity_0.getBinding().analogContainer.setVisibility(View.VISIBLE);
                    activity_0.getBinding().digitalContainer.setVisibility(View.GONE);
                    ArrayList vector_2 = activity_0.analogItems;
                    Intrinsics.checkNotNullParameter(vector_2, "<this>");
                    // The analog branch does the same with analogItems and stores the index under
                    // "selected_analog_pos".
                    activity_0.selectedAnalogPos = vector_2.indexOf(url_new);

                    AppPreferences prefs = activity_0.getPrefs();

                    ((SharedPreferences.Editor) prefs.editor).putInt("selected_analog_pos", activity_0.selectedAnalogPos).apply();
                    Object dimen = vector_2.get(activity_0.selectedAnalogPos);

                    Intrinsics.checkNotNullExpressionValue(dimen, "get(...)");
                    String previewUrl = (String) dimen;

                    activity_0.showPreview(previewUrl);

                    AppPreferences prefs_1 = activity_0.getPrefs();

                    Object dimen_1 = vector_2.get(activity_0.selectedAnalogPos);

                    Intrinsics.checkNotNullExpressionValue(dimen_1, "get(...)");
                    String selectedUrl = (String) dimen_1;

                    ((SharedPreferences.Editor) prefs_1.editor).putString("selected_url", selectedUrl).apply();

                    String watchUrl = (String) vector_2.get(activity_0.selectedAnalogPos);

                    activity_0.onWatchSelected(watchUrl);
                }
                // Runs after either branch, so the tick in the adapter moves to the clicked item
                // whatever the watch type.
                backgroundAdapter.selectedUrl = (String) backgroundAdapter.urlList.get(viewHolder.getAdapterPosition());
                backgroundAdapter.notifyDataSetChanged();

                break;
            }

            default: {

                // The text is compared exactly to a fixed code, so case and surrounding spaces
                // count.
                String obj = ((EditText) holder).getText().toString();
                id step = (id) data;
                step.getClass();

                boolean matches;
                matches = Intrinsics.areEqual(obj, "cve76jlG56h");
                Context context = (Context) step.m;
                // On a match the dialog closes and a toast shows twice, once on the id object's
                // context and once on the subscribe activity. The activity's preferences are then
                // marked purchased with purchase state 1, and a back press is sent.
                if (matches == true) {

                    ((Dialog) step.o).dismiss();
                    Toast.makeText(context, "Premium Activated Successfully.", 0).show();
                    ActivityCallback mSubscriptionFragment = (ActivityCallback) step.n;
                    SpringSubscribeActivity springSubscribeActivity = (SpringSubscribeActivity) mSubscriptionFragment.activity;

                    Toast.makeText(
                            springSubscribeActivity,
                            "Premium Activated Successfully.",
                            0
                    ).show();

                    AppPreferences iOsSettingsActivity = springSubscribeActivity.springPreferenceBilling;

                    // springPreferenceBilling is checked at each read, and a null value throws an
                    // uninitialized-property exception before anything is written.
                    if (iOsSettingsActivity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("springPreferenceBilling");
                        throw null;
                    }
                    iOsSettingsActivity.setPurchased(true);

                    AppPreferences iOsSettingsActivity_2 = springSubscribeActivity.springPreferenceBilling;

                    if (iOsSettingsActivity_2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("springPreferenceBilling");
                        throw null;
                    }
                    iOsSettingsActivity_2.setPurchaseState(1);

                    springSubscribeActivity.getOnBackPressedDispatcher().onBackPressed();
                } else {

                    // On a mismatch the error view shows and submit is disabled, so a new code can
                    // only be sent once something re-enables it.
                    PromoViews layout = (PromoViews) step.p;
                    ((TextView) layout.errorView).setVisibility(View.VISIBLE);
                    ((TextView) layout.submitView).setEnabled(false);
                    Toast.makeText(context, "Enter valid promotion code", 0).show();
                }
                break;
            }
        }
    }
}
