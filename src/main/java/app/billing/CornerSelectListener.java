/*
 * Handles a pick in one of the four shortcut lists on the shortcut screen, and the mode given at
 * construction chooses which corner gets the pick. Each pick stores the picked position in the
 * activity's matching corner field and marks shortcutsChanged. It then shows that position's label
 * on the watch preview, so the stored number and the shown label come from one index.
 */
package app.billing;

import android.view.View;
import android.widget.AdapterView;

import binding.ShortcutBinding;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringBaseActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringShortcutActivity;

public final class CornerSelectListener implements AdapterView.OnItemClickListener {
    
    public final SpringShortcutActivity activity;
    /**
     * Mode 0 is top left, 1 top right and 2 bottom left; any other value falls to the default
     * branch and sets bottom right.
     */
    public final int mode;

    public CornerSelectListener(SpringShortcutActivity springShortcutActivity, int mode) {
        this.mode = mode;
        this.activity = springShortcutActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView anotherSpinner, View view, int itemPosition, long it) {
        SpringShortcutActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                int defaultIndex = SpringShortcutActivity.defaultIndex;
                // SaveShortcutsTask reads this flag when the face and watch type are unchanged:
                // true makes it sync and report success, false makes it report "Already Applied".
                activity.shortcutsChanged = true;
                activity.topLeft = itemPosition;
                ShortcutBinding binding = activity.getBinding();
                String label = SpringBaseActivity.getShortcutLabel(itemPosition);
                binding.watchView.setTopLeft(label);
                return;
            }
            case 1: {
                int defaultIndex = SpringShortcutActivity.defaultIndex;
                activity.shortcutsChanged = true;
                activity.topRight = itemPosition;
                ShortcutBinding binding = activity.getBinding();
                String label = SpringBaseActivity.getShortcutLabel(itemPosition);
                binding.watchView.setTopRight(label);
                return;
            }
            case 2: {
                int defaultIndex = SpringShortcutActivity.defaultIndex;
                activity.shortcutsChanged = true;
                activity.bottomLeft = itemPosition;
                ShortcutBinding binding = activity.getBinding();
                String label = SpringBaseActivity.getShortcutLabel(itemPosition);
                binding.watchView.setBottomLeft(label);
                return;
            }
            default: {
                int defaultIndex = SpringShortcutActivity.defaultIndex;
                activity.shortcutsChanged = true;
                activity.bottomRight = itemPosition;
                ShortcutBinding binding = activity.getBinding();
                String label = SpringBaseActivity.getShortcutLabel(itemPosition);
                binding.watchView.setBottomRight(label);
                return;
            }
        }
    }
}
