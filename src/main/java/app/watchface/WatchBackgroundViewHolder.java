package app.watchface;

import android.view.View;

import bindings.SelectWallpaperItemBinding;

import recycler.ItemViewHolder;

public final class WatchBackgroundViewHolder extends ItemViewHolder {
    public SelectWallpaperItemBinding binding;

    public WatchBackgroundViewHolder(View itemView) {
        super(itemView);
    }
}
