/*
 * On tap, reads which watch type is active from preferences, takes that type's face list and
 * selected index from the picker activity, and starts the see-all screen through the activity's
 * result launcher, so the chosen face comes back to the picker's result callback.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.watchface.WatchBackgroundAdapter;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSeeAllWatchFacesActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSelectWatchBGActivity;

/** The "see all" tile of the picker's strip: opens every face of the type on screen. */
public final class ClickAction implements View.OnClickListener {
    public final WatchBackgroundAdapter adapter;
    public final int kind;

    public ClickAction(WatchBackgroundAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SpringSelectWatchBGActivity activity = adapter.activity;
        // A missing preference counts as digital, the same default the result callback uses.
        boolean digital = activity.getPrefs().preferences.getBoolean("watch_type_digital", true);
        ArrayList<String> items = digital ? activity.digitalItems : activity.analogItems;
        int pos = digital ? activity.selectedDigitalPos : activity.selectedAnalogPos;
        Intent intent = new Intent(activity, SpringSeeAllWatchFacesActivity.class);
        // Sends a copy, so the see-all screen gets its own list separate from the picker's.
        intent.putStringArrayListExtra("url_list", new ArrayList<>(items));
        intent.putExtra("selected_pos", pos);
        // items.get throws IndexOutOfBoundsException when pos lies outside 0 to size minus 1, for
        // instance -1.
        intent.putExtra("selected_url", items.get(pos));
        activity.pickerLauncher.launch(intent);
    }
}
