/*
 * Performs one of three actions on a SpringBaseActivity, chosen by mode when run. Mode 0 reapplies
 * the activity's selectedFace and copies the two saved toggle flags into both the toggle widgets
 * and the watch preview. Mode 1 submits an ActivityTask of kind 2 to the activity's task runner,
 * and every other mode clears the isConnecting and isSending flags.
 */
package app.billing;

import android.content.SharedPreferences;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringBaseActivity;

import tasks.ActivityTask;

/**
 * Runs one of several activity tasks, selected by {@code mode}.
 */
public final class ActivityRunnable implements Runnable {

    /**
     * Any value other than 0 or 1, including negatives, takes the default branch.
     */
    public final int mode;
    public final SpringBaseActivity activity;


    public ActivityRunnable(SpringBaseActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }


    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Restores the shortcut and complication toggles from the saved preferences.
                SpringBaseActivity activity = this.activity;
                activity.applySelectedFace(activity.selectedFace);
                // A flag that was never saved reads as false, so both toggles start unchecked and
                // the preview hides both items. Each flag drives its toggle and the preview
                // together, so the two always agree.
                boolean isShortCutVisible = ((SharedPreferences) activity.getPreferences().preferences).getBoolean("toggle_button_status", false);
                activity.getBinding().shortcutToggle.setChecked(isShortCutVisible);
                activity.getBinding().watchPreview.setShortCutVisible(isShortCutVisible);

                boolean isComplicationVisible = ((SharedPreferences) activity.getPreferences().preferences).getBoolean("toggle_button_complication_status", false);
                activity.getBinding().complicationToggle.setChecked(isComplicationVisible);
                activity.getBinding().watchPreview.setComplicationVisible(isComplicationVisible);

                break;
            case 1:
                SpringBaseActivity activity2 = this.activity;
                activity2.getTaskRunner().submit(new ActivityTask(activity2, 2));
                break;
            default:
                SpringBaseActivity activity3 = this.activity;
                activity3.isConnecting = false;
                activity3.isSending = false;
                break;
        }
    }
}
