/*
 * Feeds a RecyclerView of selectable watch backgrounds for SpringSelectWatchBGActivity. The fields
 * are assigned from outside: setUrlList and setSelectedUrl replace a field and redraw every item.
 * Binding picks a badge from the url text and premium, loads the asset preview with Glide, and
 * ticks the selected url. The item at position 3 instead shows the previous backgrounds entry.
 * Preview taps go to WatchOptionClickListener with kind 0, which updates the activity and
 * selectedUrl. Taps on the previous backgrounds text go to ClickAction.
 */
package app.watchface;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bindings.SelectWallpaperItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import common.ActivityHolder;


import java.util.ArrayList;

import listeners.ClickAction;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSelectWatchBGActivity;


public final class WatchBackgroundAdapter extends RecyclerView.Adapter {
    /**
     * Read by WatchOptionClickListener, which requires it to be non-null.
     */
    public ActivityHolder host;
    /**
     * getItemCount reads this list directly, so it must be set before the RecyclerView asks for a
     * count.
     */
    public ArrayList urlList;

    public String selectedUrl;
    /**
     * Decides between the New and Pro badge variants. refresh redraws after it changes.
     */
    public boolean premium;
    /**
     * Must be non-null by the time any item other than position 3 binds, because the Glide load
     * checks it.
     */
    public SpringSelectWatchBGActivity activity;

    @Override
    public int getItemCount() {
        return urlList.size();
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder, int position) {

        WatchBackgroundViewHolder bgViewHolder = (WatchBackgroundViewHolder) holder;

        // The entry at position 3 is also fetched and logged, even though that item never shows
        // it.
        Object dimen = this.urlList.get(position);

        Intrinsics.checkNotNullExpressionValue(dimen, "get(...)");
        String url = (String) dimen;

        Log.d("app", "url  :: " + url);

        SelectWallpaperItemBinding binding = bgViewHolder.binding;
        SelectWallpaperItemBinding views = binding;

        ImageView imageView = (ImageView) views.previewImageView;

        TextView textView = (TextView) views.previousBG;

        // The fourth item opens the previous backgrounds instead of a preview
        if (position == 3) {
            // Only the previous backgrounds text stays visible. Preview, tick, label and badge are
            // all hidden, so the item shows no image.
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(8);
            ((ImageView) views.selectedImageView).setVisibility(8);
            ((TextView) views.text).setVisibility(8);
            ((LinearLayout) binding.proLayout).setVisibility(8);

        } else {
            textView.setVisibility(8);
            boolean isNew = url.contains("new");
            TextView textView1 = (TextView) views.text;

            View bgContainer = (LinearLayout) views.proLayout;

            // The badge rules follow the url text. "new" wins over "pro". For "new", premium shows
            // "New" and others see "Pro". For "pro", premium shows nothing and others see "Pro".
            // Any other url shows no badge.
            if (isNew) {
                if (this.premium) {
                    bgContainer.setVisibility(View.VISIBLE);
                    bgContainer.setBackgroundResource(2131231046);
                    textView1.setText("New");
                } else {
                    bgContainer.setVisibility(View.VISIBLE);
                    bgContainer.setBackgroundResource(2131231074);
                    textView1.setText("Pro");
                }
            } else if (url.contains("pro")) {
                boolean premiun_1 = this.premium;
                if (premiun_1) {
                    bgContainer.setVisibility(8);
                } else {
                    textView1.setText("Pro");
                    bgContainer.setBackgroundResource(2131231074);
                    bgContainer.setVisibility(View.VISIBLE);
                }
            } else {
                bgContainer.setVisibility(8);
            }

            String full_path = "file:///android_asset/" + url + "/spring_preview.webp";

            Log.d("app", "full path  :: " + full_path);

            SpringSelectWatchBGActivity gifFrameLoader = this.activity;
            Intrinsics.checkNotNull(gifFrameLoader);

            RequestManager requestManager_0 = Glide.with(gifFrameLoader);

            Class type = Drawable.class;

            RequestBuilder gifFrameLoader_0 = requestManager_0.as(type);

            RequestBuilder builder_1 = gifFrameLoader_0;

            String path = full_path;

            // Unlike the see-all list, the image is loaded without center cropping.
            builder_1.load(path).into(imageView);

            // The tick shows only for the url equal to selectedUrl. The two log lines run only for
            // that item.
            boolean isSelected = Intrinsics.areEqual(this.selectedUrl, this.urlList.get(position));
            ImageView imageView_3 = (ImageView) views.selectedImageView;
            if (isSelected) {
                Log.d("app", "  selectedUrl:: " + this.selectedUrl);
                Log.d("app", "    previewList.get(position)  :: " + url);
                imageView_3.setVisibility(View.VISIBLE);

            } else {
                imageView_3.setVisibility(8);
            }
        }
        ((ImageView) binding.previewImageView).setOnClickListener(new WatchOptionClickListener(this, 0, bgViewHolder));

        ClickAction clickAction = new ClickAction(this, 6);

        ((TextView) binding.previousBG).setOnClickListener(clickAction);

    }


    /**
     * Inflates the item layout with the parent's context and looks up each required child in
     * order. missingId is updated before each lookup so the exception names the first child that
     * is absent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view_1 = LayoutInflater.from(parent.getContext()).inflate(
                2131558437,
                parent,
                false
        );

        View root = view_1;
        int missingId = R.id.previewImageView;
        ImageView preview = ViewBindings.findChildViewById(root, R.id.previewImageView);
        if (preview != null) {
            missingId = R.id.previousBG;
            TextView preBG = ViewBindings.findChildViewById(root, R.id.previousBG);
            if (preBG != null) {
                missingId = R.id.selectedImageView;
                ImageView selected = ViewBindings.findChildViewById(root, R.id.selectedImageView);
                if (selected != null) {
                    missingId = R.id.proLayout;
                    LinearLayout proContainer = ViewBindings.findChildViewById(root, R.id.proLayout);
                    if (proContainer != null) {
                        missingId = R.id.text;
                        TextView text_2 = ViewBindings.findChildViewById(root, R.id.text);
                        if (text_2 != null) {
                            missingId = R.id.mainLayout;
                            // mainLayout is only checked for presence. It is not passed into the
                            // binding.
                            LinearLayout mainLayout_2 = ViewBindings.findChildViewById(root, R.id.mainLayout);
                            if (mainLayout_2 != null) {
                                SelectWallpaperItemBinding view_3 = new SelectWallpaperItemBinding((FrameLayout) root, preview, preBG, selected, proContainer, text_2);
                                // The holder is built from the root view and its binding is
                                // assigned afterwards, so the binding stays null until this line.
                                WatchBackgroundViewHolder backgroundViewHolder = new WatchBackgroundViewHolder(
                                        root
                                );
                                backgroundViewHolder.binding = view_3;
                                return backgroundViewHolder;
                            }
                        }
                    }
                }
            }
        }

        StringBuilder stringBuilder_2 = new StringBuilder();
        stringBuilder_2.append("Missing required view with ID: ");
        stringBuilder_2.append(root.getResources().getResourceName(missingId));

        throw new NullPointerException(
                stringBuilder_2.toString()
        );
    }

    /**
     * Replaces the whole list and redraws every item, so positions from before the call no longer
     * apply.
     */
    public void setUrlList(ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "list");
        this.urlList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Redraws every item so the tick moves, and a null value removes it everywhere.
     */
    public void setSelectedUrl(String str) {
        this.selectedUrl = str;
        notifyDataSetChanged();
    }

    /** Redraws every item, as after a change of the premium state. */
    public void refresh() {
        notifyDataSetChanged();
    }

}
