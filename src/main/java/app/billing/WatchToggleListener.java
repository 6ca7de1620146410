/*
 * Reacts to the two switches of the watch screens, chosen by `kind`. Kind 0 shows or hides
 * complications on the complication screen's preview. Kind 1 switches the preview between 12 and
 * 24 hour time and saves that choice. `host` is typed as KeyEvent.Callback so either activity
 * fits, but each branch casts it, so the host must match the kind. Any other kind does nothing.
 */
package app.billing;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringComplicationActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSelectWatchBGActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.customviews.SpringWatchView;

public final class WatchToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final KeyEvent.Callback host;

    public WatchToggleListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.host = callback;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        KeyEvent.Callback callback = this.host;
        switch (this.kind) {
            case 0: {
                SpringComplicationActivity springComplicationActivity = (SpringComplicationActivity) callback;
                // A checked switch hides the hint and an unchecked one shows it, so the hint is
                // visible exactly when complications are off.
                if (isChecked) {
                    springComplicationActivity.getBinding().complicationHint.setVisibility(View.GONE);
                } else {
                    springComplicationActivity.getBinding().complicationHint.setVisibility(View.VISIBLE);
                }
                SpringWatchView watchView = springComplicationActivity.getBinding().watchView;
                watchView.complicationVisible = isChecked;
                // Without invalidate, the preview would not redraw to reflect the new
                // complicationVisible value.
                watchView.invalidate();
                // Any flip counts as a pending change, even toggling back to the earlier state.
                springComplicationActivity.hasPendingChanges = true;
                return;
            }
            case 1: {
                SpringSelectWatchBGActivity springSelectWatchBGActivity = (SpringSelectWatchBGActivity) callback;
                // is24Hour is saved first; the switch background and the preview then follow the
                // new value.
                springSelectWatchBGActivity.getPrefs().editor.putBoolean("is24Hour", isChecked).apply();
                if (isChecked) {
                    springSelectWatchBGActivity.getBinding().hourFormatSwitch.setBackgroundResource(R.drawable.background_night_mode);
                } else {
                    springSelectWatchBGActivity.getBinding().hourFormatSwitch.setBackgroundResource(R.drawable.background_night_mode_light);
                }
                SpringWatchView watchView = springSelectWatchBGActivity.getBinding().watchView;
                watchView.set24Hour(isChecked);
                watchView.invalidate();
                return;
            }
        }
    }
}
