/*
 * Handles the picker's more menu. A click on either known item starts that screen from the picker
 * activity and returns true, which marks the click as handled. Any other item id returns false, so
 * the click is left to other handlers. The listener keeps no state beyond the activity it starts
 * screens from.
 */
package app.billing;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringPrivacyPolicyActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSelectWatchBGActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringTutorialActivity;

/** The picker's more menu ({@code R.menu.language_menu}): opens the tutorial or the privacy policy. */
public final class MoreMenuCallback implements MenuBuilder.Callback {
    public final SpringSelectWatchBGActivity activity;

    public MoreMenuCallback(SpringSelectWatchBGActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // The ids are compared in turn, and the first match starts its screen and returns at once.
        if (item.getItemId() == R.id.menuTutorial) {
            activity.startActivity(new Intent(activity, SpringTutorialActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.menuPrivacyPolicy) {
            activity.startActivity(new Intent(activity, SpringPrivacyPolicyActivity.class));
            return true;
        }
        // An item matching neither id is reported as not handled.
        return false;
    }

    /**
     * A change of menu mode needs no action here.
     */
    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }
}
