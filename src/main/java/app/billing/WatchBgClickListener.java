/*
 * Dispatches the clicks of the watch background screen by `kind`. Kinds 0 and 1 switch between the
 * digital and analog tabs. Each swaps tab selection and visibility, reloads the saved position for
 * its type and points the shared adapter at the matching list. It then previews and selects the
 * item at that position, stores the face type and reports the selection. Kind 2 starts a watch
 * check and schedules the apply task, 3 opens the language menu, 4 the subscribe screen, 5 a share
 * chooser, and 6 or any other value the shortcut or complication screen.
 */
package app.billing;

import android.content.Intent;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

import kotlin.jvm.internal.Intrinsics;

import app.ads.AdManager;
import app.watchface.WatchBackgroundAdapter;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.WearableConnectionListener;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringComplicationActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSelectWatchBGActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringShortcutActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSubscribeActivity;

public final class WatchBgClickListener implements View.OnClickListener {
    public final SpringSelectWatchBGActivity activity;
    /**
     * Values 0 to 6 have their own branch; any other value opens the complication screen.
     */
    public final int kind;

    public WatchBgClickListener(SpringSelectWatchBGActivity springSelectWatchBGActivity, int kind) {
        this.kind = kind;
        this.activity = springSelectWatchBGActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SpringSelectWatchBGActivity springSelectWatchBGActivity = this.activity;
        switch (this.kind) {
            case 0:
                springSelectWatchBGActivity.getBinding().digitalTab.setSelected(true);
                springSelectWatchBGActivity.getBinding().analogTab.setSelected(false);
                // The hour-format switch is shown only on the digital tab.
                springSelectWatchBGActivity.getBinding().hourFormatSwitch.setVisibility(View.VISIBLE);
                springSelectWatchBGActivity.getBinding().analogContainer.setVisibility(View.GONE);
                springSelectWatchBGActivity.getBinding().digitalContainer.setVisibility(View.VISIBLE);
                // The saved position defaults to 0 and must be a valid index into digitalItems, or
                // the get calls below throw.
                springSelectWatchBGActivity.selectedDigitalPos = springSelectWatchBGActivity.getPrefs().preferences.getInt("selected_digital_pos", 0);
                WatchBackgroundAdapter watchBackgroundAdapter = springSelectWatchBGActivity.adapter;
                // A null adapter makes checkNotNull throw, so the adapter must be created before
                // either tab can be clicked.
                Intrinsics.checkNotNull(watchBackgroundAdapter);
                watchBackgroundAdapter.setUrlList(springSelectWatchBGActivity.digitalSelection);
                springSelectWatchBGActivity.showPreview((String) springSelectWatchBGActivity.digitalItems.get(springSelectWatchBGActivity.selectedDigitalPos));
                WatchBackgroundAdapter watchBackgroundAdapter2 = springSelectWatchBGActivity.adapter;
                Intrinsics.checkNotNull(watchBackgroundAdapter2);
                watchBackgroundAdapter2.setSelectedUrl((String) springSelectWatchBGActivity.digitalItems.get(springSelectWatchBGActivity.selectedDigitalPos));
                // The value written here is what the complication apply step later compares with
                // watch_type_digital_last.
                springSelectWatchBGActivity.getPrefs().editor.putBoolean("watch_type_digital", true).apply();
                Object obj = springSelectWatchBGActivity.digitalItems.get(springSelectWatchBGActivity.selectedDigitalPos);
                Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                springSelectWatchBGActivity.onWatchSelected((String) obj);
                return;
            case 1:
                springSelectWatchBGActivity.getBinding().digitalTab.setSelected(false);
                springSelectWatchBGActivity.getBinding().analogTab.setSelected(true);
                springSelectWatchBGActivity.getBinding().hourFormatSwitch.setVisibility(View.GONE);
                springSelectWatchBGActivity.getBinding().analogContainer.setVisibility(View.VISIBLE);
                springSelectWatchBGActivity.getBinding().digitalContainer.setVisibility(View.GONE);
                springSelectWatchBGActivity.selectedAnalogPos = springSelectWatchBGActivity.getPrefs().preferences.getInt("selected_analog_pos", 0);
                WatchBackgroundAdapter watchBackgroundAdapter3 = springSelectWatchBGActivity.adapter;
                Intrinsics.checkNotNull(watchBackgroundAdapter3);
                // Unlike the digital branch, the analog branch sets the selected URL and stores
                // the type before the preview; both branches end by passing the same item to
                // onWatchSelected.
                watchBackgroundAdapter3.setUrlList(springSelectWatchBGActivity.analogSelection);
                WatchBackgroundAdapter watchBackgroundAdapter4 = springSelectWatchBGActivity.adapter;
                Intrinsics.checkNotNull(watchBackgroundAdapter4);
                watchBackgroundAdapter4.setSelectedUrl((String) springSelectWatchBGActivity.analogItems.get(springSelectWatchBGActivity.selectedAnalogPos));
                springSelectWatchBGActivity.getPrefs().editor.putBoolean("watch_type_digital", false).apply();
                springSelectWatchBGActivity.showPreview((String) springSelectWatchBGActivity.analogItems.get(springSelectWatchBGActivity.selectedAnalogPos));
                Object obj2 = springSelectWatchBGActivity.analogItems.get(springSelectWatchBGActivity.selectedAnalogPos);
                Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
                springSelectWatchBGActivity.onWatchSelected((String) obj2);
                return;
            case 2:
                Intrinsics.checkNotNull(view);
                // The check starts first, and the apply task is posted on the clicked view to run
                // 500 ms later on the main thread; nothing here waits for the check to finish.
                springSelectWatchBGActivity.getWatchManager().checkWatch(springSelectWatchBGActivity, new WearableConnectionListener(springSelectWatchBGActivity));
                view.postDelayed(new WatchApplyTask(springSelectWatchBGActivity, 0), 500L);
                return;
            case 3:
                Intrinsics.checkNotNull(view);
                // activityRef must already be set; when it is null, an uninitialized-property
                // exception naming "context" is thrown.
                SpringSelectWatchBGActivity springSelectWatchBGActivity2 = springSelectWatchBGActivity.activityRef;
                if (springSelectWatchBGActivity2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // The menu uses a themed wrapper over activityRef with the popup style, is
                // anchored to the clicked view and forces icons to show; selections go to a
                // MoreMenuCallback for this activity.
                ContextThemeWrapper themedContext = new ContextThemeWrapper(springSelectWatchBGActivity2, R.style.PopupMenu);
                MenuBuilder menu = new MenuBuilder(themedContext);
                new MenuInflater(themedContext).inflate(R.menu.language_menu, menu);
                MenuPopupHelper popupHelper = new MenuPopupHelper(themedContext, menu, view, false, R.attr.popupMenuStyle);
                popupHelper.setForceShowIcon(true);
                menu.setCallback(new MoreMenuCallback(springSelectWatchBGActivity));
                // A popup that is already showing is left alone, and a failed tryShow ends in
                // IllegalStateException.
                if (!popupHelper.isShowing()) {
                    if (!popupHelper.tryShow()) {
                        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                    }
                    return;
                }
                return;
            case 4:
                springSelectWatchBGActivity.startActivity(new Intent(springSelectWatchBGActivity, (Class<?>) SpringSubscribeActivity.class));
                return;
            case 5:
                String string = springSelectWatchBGActivity.getResources().getString(R.string.app_name);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // The subject is the app name, and the text wraps the store listing address built
                // from this package name, so a package p gives an address ending in id=p.
                String shareText = "\nLet me recommend you this awesome application\n\n" + "https://play.google.com/store/apps/details?id=" + springSelectWatchBGActivity.getPackageName() + "\n\n";
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", string);
                    intent.putExtra("android.intent.extra.TEXT", shareText);
                    springSelectWatchBGActivity.startActivity(Intent.createChooser(intent, "choose one"));
                    return;
                } catch (Exception e) {
                    return;
                }
            case 6:
                SpringSelectWatchBGActivity springSelectWatchBGActivity3 = springSelectWatchBGActivity.activityRef;
                if (springSelectWatchBGActivity3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                Intent intent2 = new Intent(springSelectWatchBGActivity3, (Class<?>) SpringShortcutActivity.class);
                // Both screen launches pass the analog item and selectedAnalogPos whichever tab is
                // active, so that position must be valid in analogItems.
                intent2.putExtra("selected_url_list", (String) springSelectWatchBGActivity.analogItems.get(springSelectWatchBGActivity.selectedAnalogPos));
                intent2.putExtra("selected_pos", springSelectWatchBGActivity.selectedAnalogPos);
                springSelectWatchBGActivity.startActivity(intent2);
                // The ad helper is called after the launch request in both this branch and the
                // default one.
                AdManager.showAdEveryOtherTime(springSelectWatchBGActivity);
                return;
            default:
                SpringSelectWatchBGActivity springSelectWatchBGActivity4 = springSelectWatchBGActivity.activityRef;
                if (springSelectWatchBGActivity4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                Intent intent3 = new Intent(springSelectWatchBGActivity4, (Class<?>) SpringComplicationActivity.class);
                intent3.putExtra("selected_url_list", (String) springSelectWatchBGActivity.analogItems.get(springSelectWatchBGActivity.selectedAnalogPos));
                intent3.putExtra("selected_pos", springSelectWatchBGActivity.selectedAnalogPos);
                springSelectWatchBGActivity.startActivity(intent3);
                AdManager.showAdEveryOtherTime(springSelectWatchBGActivity);
                return;
        }
    }
}
