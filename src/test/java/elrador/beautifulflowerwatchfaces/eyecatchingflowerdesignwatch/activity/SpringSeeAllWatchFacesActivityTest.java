/*
 * Tests the see-all screen and its round trip with the picker. The picker's see-all tile starts it
 * for a result, a tap on a face finishes it with that face, and the picker's strip and preview
 * update to the choice. Shared helpers and face constants come from
 * `SpringSelectWatchBGActivityTest`. The picker is paused and stopped while see-all is in front
 * and resumed after the result, as the system would do.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity;

import static elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSelectWatchBGActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;

@RunWith(RobolectricTestRunner.class)
public class SpringSeeAllWatchFacesActivityTest {

    /** Premium lists the faces reversed: the face tapped, not the one at its position, comes back. */
    @Test
    public void seeAllTileOpensEveryFaceAndTheTappedOneIsSelectedInThePicker() {
        // Premium changes both the order of the list and which faces it includes.
        premium();
        ActivityController<SpringSelectWatchBGActivity> picker = open();
        // Position 3 in the picker's strip is the see-all tile, the `null` entry after the three
        // faces.
        tile(picker.get(), 3, R.id.previousBG).performClick();
        // The intent the picker started for a result is reused to build the see-all screen, so the
        // screen gets exactly the picker's extras.
        Intent seeAllIntent = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        picker.pause().stop();

        SpringSeeAllWatchFacesActivity seeAll = Robolectric.buildActivity(SpringSeeAllWatchFacesActivity.class, seeAllIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = seeAll.getBinding().recyclerView;
        // For premium the four faces appear in reverse of the picker's order: ROSE, TULIP, LILY,
        // DAISY becomes DAISY, LILY, TULIP, ROSE.
        assertEquals(Arrays.asList(DAISY, LILY, TULIP, ROSE), seeAll.urlList);
        assertEquals(4, list.getAdapter().getItemCount());
        // The tick marks position 3, which is ROSE, the picker's current face.
        assertEquals(View.VISIBLE, item(list, 3, R.id.ivTic).getVisibility());
        assertEquals(View.GONE, item(list, 0, R.id.ivTic).getVisibility());

        // Back asks first with a dialog instead of leaving the screen.
        seeAll.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(seeAll.isFinishing());

        // The tap is on position 0, which is DAISY.
        item(list, 0, R.id.cardviewMaster).performClick();
        assertTrue(seeAll.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(seeAll).getResultCode());
        // Hands the result to the picker as the system would.
        shadowOf(picker.get()).receiveResult(seeAllIntent, Activity.RESULT_OK, shadowOf(seeAll).getResultIntent());
        picker.start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        SpringSelectWatchBGActivity a = picker.get();
        // DAISY is at index 3 in the picker's order. So tapping position 0 in the reversed list
        // leads to position 3, the tapped face and not whatever sits at position 0.
        assertEquals(3, a.selectedDigitalPos);
        assertEquals(3, prefs().preferences.getInt("selected_digital_pos", -1));
        // The strip now starts with the chosen face, which is also marked selected.
        assertEquals(DAISY, a.adapter.urlList.get(0));
        assertEquals(DAISY, a.adapter.selectedUrl);
        assertEquals(0x66BB6A, faceColour(a));
    }

    /** Opened before the faces are listed: ten placeholder rows. */
    @Test
    public void emptyListShowsPlaceholderRows() {
        // An empty face list with a selected face is what the screen receives when opened before
        // the faces are listed.
        Intent intent = new Intent().putStringArrayListExtra("url_list", new ArrayList<>()).putExtra("selected_url", ROSE);
        SpringSeeAllWatchFacesActivity seeAll = Robolectric.buildActivity(SpringSeeAllWatchFacesActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = seeAll.getBinding().recyclerView;
        // With no faces, the adapter shows ten placeholder rows.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, item(list, 0, R.id.cardviewMaster).getVisibility());
    }

    static View item(RecyclerView list, int position, int id) {
        // Only laid-out rows have a view holder. Asking for a row that is off screen fails with an
        // exception.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
