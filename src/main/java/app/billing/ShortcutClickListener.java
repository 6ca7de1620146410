/*
 * Click handler for the shortcut screen, with two modes chosen at construction. Mode 0 is the
 * apply action: premium users start a watch check and get a SaveShortcutsTask posted half a second
 * later on the tapped view. Others are sent to the subscribe screen with returnedFromPurchase set.
 * Any other mode handles the shortcut toggle: it marks shortcuts changed, shows or hides the
 * disabled overlay and redraws the preview with the toggle's state.
 */
package app.billing;

import android.content.Intent;
import android.view.View;

import binding.ShortcutBinding;
import kotlin.jvm.internal.Intrinsics;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringShortcutActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSubscribeActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.customviews.SpringWatchView;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.WearableConnectionListener;

public final class ShortcutClickListener implements View.OnClickListener {
    
    public final SpringShortcutActivity activity;
    public final int mode;

    public ShortcutClickListener(SpringShortcutActivity springShortcutActivity, int mode) {
        this.mode = mode;
        this.activity = springShortcutActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        SpringShortcutActivity activity = this.activity;
        switch (mode) {
            case 0: {
                int defaultIndex = SpringShortcutActivity.defaultIndex;
                if (activity.getPrefs().isPremium()) {
                    activity.getWatchManager().checkWatch(activity, new WearableConnectionListener(activity));
                    // The save is posted 500 ms after the check starts, and it still calls
                    // waitForCheck before reading the check's flags.
                    it.postDelayed(new SaveShortcutsTask(activity, 0), 500L);
                    return;
                }
                // The flag is set before startActivity, so it is already true when this activity
                // pauses for the subscribe screen.
                activity.returnedFromPurchase = true;
                SpringShortcutActivity context = activity.shortcutActivity;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // shortcutActivity must be initialised by now, or the check above throws and no
                // screen opens.
                activity.startActivity(new Intent(context, SpringSubscribeActivity.class));
                return;
            }
            default: {
                int defaultIndex = SpringShortcutActivity.defaultIndex;
                // Turning the toggle either way counts as a change, so a later apply syncs instead
                // of reporting "Already Applied".
                activity.shortcutsChanged = true;
                // The overlay is visible exactly when the toggle is off.
                if (activity.getBinding().shortcutToggle.isChecked()) {
                    activity.getBinding().disabledOverlay.setVisibility(View.GONE);
                } else {
                    activity.getBinding().disabledOverlay.setVisibility(View.VISIBLE);
                }
                ShortcutBinding binding = activity.getBinding();
                boolean snapshot = activity.getBinding().shortcutToggle.isChecked();
                
                SpringWatchView watchView = binding.watchView;
                
                // The preview field gets the same toggle state that decided the overlay, so the
                // two stay in step.
                watchView.isShortCutVisible = snapshot;
                
                // Redraw the preview with the new shortcut visibility.
                watchView.invalidate();
                return;
            }
        }
    }
}
