/*
 * Receives the see-all screen's result, ignores a cancelled or empty one, and maps the returned
 * path back to an index in the active type's list. That index is stored on the activity and in
 * preferences, then the face is previewed and selected.
 */
package picker;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;


import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSelectWatchBGActivity;

/**
 * The picker's side of the see-all screen: selects the face tapped there (by its {@code path}; the
 * returned {@code position} counts in the list as shown, which may be reversed) as a tap on a tile
 * does. onResume then rebuilds the strip around it.
 */
public final class PickerResultCallback implements ActivityResultCallback<ActivityResult> {
    public final SpringSelectWatchBGActivity activity;
    public final int kind;

    public PickerResultCallback(SpringSelectWatchBGActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // Leaving the see-all screen without choosing gives a result other than RESULT_OK, so the
        // current selection stays untouched.
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        String path = data.getStringExtra("path");
        if (activity.getPrefs().preferences.getBoolean("watch_type_digital", true)) {
            // indexOf matches with equals and gives -1 when the path is absent or null; that -1 is
            // then stored and persisted as is.
            activity.selectedDigitalPos = activity.digitalItems.indexOf(path);
            // apply writes asynchronously, so right after this the field, not the stored
            // preference, holds the up-to-date value.
            activity.getPrefs().editor.putInt("selected_digital_pos", activity.selectedDigitalPos).apply();
        } else {
            activity.selectedAnalogPos = activity.analogItems.indexOf(path);
            activity.getPrefs().editor.putInt("selected_analog_pos", activity.selectedAnalogPos).apply();
        }
        activity.showPreview(path);
        activity.onWatchSelected(path);
    }
}
