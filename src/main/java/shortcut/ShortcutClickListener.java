/*
 * Decides on each tap, from the premium flag in the activity's preferences, between applying the
 * complication on the watch and opening the subscribe screen.
 */
package shortcut;

import android.content.Intent;
import android.view.View;

import app.billing.ComplicationApplyRunnable;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.WearableConnectionListener;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringComplicationActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSubscribeActivity;

/**
 * Apply button of the complication screen (kind 1), the twin of the shortcut screen's apply: a
 * premium user gets a watch check, then ComplicationApplyRunnable kind 0 runs 500 ms later; anyone
 * else goes to the subscribe screen, and onResume then sets the switch from the premium state.
 */
public final class ShortcutClickListener implements View.OnClickListener {
    public final SpringComplicationActivity activity;

    public ShortcutClickListener(SpringComplicationActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The flag is read at every tap, so a purchase made on the subscribe screen counts at the
        // next tap without a new listener.
        if (activity.getPrefs().isPremium()) {
            // The watch check is started before the delayed apply is posted, which gives it a 500
            // ms head start.
            activity.getWatchManager().checkWatch(activity, new WearableConnectionListener(activity));
            view.postDelayed(new ComplicationApplyRunnable(activity, 0), 500L);
            return;
        }
        // Set before the subscribe screen starts, so it is already true when this activity returns
        // to the front.
        activity.pendingStatusUpdate = true;
        activity.startActivity(new Intent(activity, SpringSubscribeActivity.class));
    }
}
