/*
 * Updates one complication slot when an item is picked from a list, then redraws the watch preview
 * with all three slots. `kind` picks the slot: 0 is center, 1 is left and any other value is
 * right. Each branch marks the activity as having pending changes, which the apply step checks
 * before sending. It then stores the picked position as that slot's index and passes the resolved
 * icons, colour, face type and image path to the watch view.
 */
package app.billing;

import android.view.View;
import android.widget.AdapterView;

import binding.ShortcutBinding;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringComplicationActivity;

public final class ComplicationItemClickListener implements AdapterView.OnItemClickListener {
    public final SpringComplicationActivity activity;
    /**
     * The same code that picks the slot also decides the slot number passed to the view: 3 for
     * center, 1 for left, 2 for right.
     */
    public final int kind;

    public ComplicationItemClickListener(SpringComplicationActivity springComplicationActivity, int kind) {
        this.kind = kind;
        this.activity = springComplicationActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        SpringComplicationActivity springComplicationActivity = this.activity;
        switch (this.kind) {
            case 0: {
                // Set unconditionally, so re-picking the position already chosen still counts as a
                // change.
                springComplicationActivity.hasPendingChanges = true;
                // Stored before the icon lookups because they read the fields, not `position`; for
                // example, picking 4 here makes centerResId the resource at index 4.
                springComplicationActivity.centerIndex = position;
                ShortcutBinding binding = springComplicationActivity.getBinding();
                // Each slot index is mapped through getComplicationIcons with 0 as the fallback
                // value.
                int leftResId = springComplicationActivity.getComplicationIcons().getResourceId(springComplicationActivity.leftIndex, 0);
                int rightResId = springComplicationActivity.getComplicationIcons().getResourceId(springComplicationActivity.rightIndex, 0);
                int centerResId = springComplicationActivity.getComplicationIcons().getResourceId(springComplicationActivity.centerIndex, 0);
                String colorHex = springComplicationActivity.colorHex;
                int centerIndex = springComplicationActivity.centerIndex;
                boolean isDigital = springComplicationActivity.isDigital;
                String webpPath = springComplicationActivity.webpPath;
                // Slot number 3 and the center index tell the view which slot changed.
                binding.watchView.setComplicationDrawable(leftResId, rightResId, centerResId, colorHex, 3, centerIndex, isDigital, webpPath);
                return;
            }
            case 1: {
                springComplicationActivity.hasPendingChanges = true;
                springComplicationActivity.leftIndex = position;
                ShortcutBinding binding = springComplicationActivity.getBinding();
                int leftResId = springComplicationActivity.getComplicationIcons().getResourceId(springComplicationActivity.leftIndex, 0);
                int rightResId = springComplicationActivity.getComplicationIcons().getResourceId(springComplicationActivity.rightIndex, 0);
                int centerResId = springComplicationActivity.getComplicationIcons().getResourceId(springComplicationActivity.centerIndex, 0);
                String colorHex = springComplicationActivity.colorHex;
                int leftIndex = springComplicationActivity.leftIndex;
                boolean isDigital = springComplicationActivity.isDigital;
                String webpPath = springComplicationActivity.webpPath;
                // Same steps for the left slot, which uses slot number 1.
                binding.watchView.setComplicationDrawable(leftResId, rightResId, centerResId, colorHex, 1, leftIndex, isDigital, webpPath);
                return;
            }
            default: {
                springComplicationActivity.hasPendingChanges = true;
                springComplicationActivity.rightIndex = position;
                ShortcutBinding binding = springComplicationActivity.getBinding();
                int leftResId = springComplicationActivity.getComplicationIcons().getResourceId(springComplicationActivity.leftIndex, 0);
                int rightResId = springComplicationActivity.getComplicationIcons().getResourceId(springComplicationActivity.rightIndex, 0);
                int centerResId = springComplicationActivity.getComplicationIcons().getResourceId(springComplicationActivity.centerIndex, 0);
                String colorHex = springComplicationActivity.colorHex;
                int rightIndex = springComplicationActivity.rightIndex;
                boolean isDigital = springComplicationActivity.isDigital;
                String webpPath = springComplicationActivity.webpPath;
                // The right slot uses number 2; this default branch also handles any unexpected
                // kind, which then edits the right slot.
                binding.watchView.setComplicationDrawable(leftResId, rightResId, centerResId, colorHex, 2, rightIndex, isDigital, webpPath);
                return;
            }
        }
    }
}
