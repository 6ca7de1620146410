/*
 * Wraps one background item view. Its binding is left null by the constructor and is assigned by
 * WatchBackgroundAdapter just after creation.
 */
package app.watchface;

import android.view.View;

import bindings.SelectWallpaperItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class WatchBackgroundViewHolder extends RecyclerView.ViewHolder {
    public SelectWallpaperItemBinding binding;

    public WatchBackgroundViewHolder(View itemView) {
        super(itemView);
    }
}
