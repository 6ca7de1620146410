/*
 * Inflates the see-all layout and finds its toolbar, list and ad container.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;

/** View binding of the see-all screen (layout {@code activity_spring_see_all}). */
public final class SpringSeeAllBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final FrameLayout adContainer;

    private SpringSeeAllBinding(View root) {
        // The root is cast first, so the layout's top view must be a LinearLayout.
        this.root = (LinearLayout) root;
        // Unlike ShortcutBinding, plain findViewById is used, so a missing view leaves its field
        // null instead of failing here.
        this.toolbar = root.findViewById(R.id.toolbar);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.adContainer = root.findViewById(R.id.adContainer);
    }

    public static SpringSeeAllBinding inflate(LayoutInflater inflater) {
        // The root is not attached to a parent; the caller adds it through setContentView.
        return new SpringSeeAllBinding(inflater.inflate(R.layout.activity_spring_see_all, null, false));
    }
}
