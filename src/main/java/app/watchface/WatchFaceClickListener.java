/*
 * Handles a tap on a see-all watch face item. The listener finishes the activity with the tapped
 * position and its path as the result, then marks that path as selected in the adapter and redraws
 * the list.
 */
package app.watchface;

import android.content.Intent;
import android.view.View;

import callbacks.ActivityCallback;

import java.util.ArrayList;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSeeAllWatchFacesActivity;

public final class WatchFaceClickListener implements View.OnClickListener {
    public final SeeAllWatchFacesAdapter adapter;
    public final int position;

    public WatchFaceClickListener(SeeAllWatchFacesAdapter seeAllWatchFacesAdapter, int position) {
        this.adapter = seeAllWatchFacesAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        SeeAllWatchFacesAdapter seeAllWatchFacesAdapter = this.adapter;

        ActivityCallback activityCallback = seeAllWatchFacesAdapter.host;
        // This is the position captured when the item was bound, not re-read at tap time.
        int index = this.position;
        activityCallback.getClass();
        Intent intent = new Intent();

        intent.putExtra(
                "position",
                index
        );
        SpringSeeAllWatchFacesActivity activity_0 = (SpringSeeAllWatchFacesActivity) activityCallback.activity;

        // The result path comes from the activity's urlList, while the selection below uses the
        // adapter's own paths. Both are indexed by the same position.
        ArrayList paths1 = activity_0.urlList;

        String path1 = (String) paths1.get(index);

        intent.putExtra("path", path1);
        // Sets result code -1 with the intent, then finishes the activity.
        activity_0.setResult(-1, intent);
        activity_0.finish();

        // The adapter is still updated and redrawn after finish has been requested.
        seeAllWatchFacesAdapter.selectedPath = (String) seeAllWatchFacesAdapter.paths.get(index);
        seeAllWatchFacesAdapter.notifyDataSetChanged();
    }

}
