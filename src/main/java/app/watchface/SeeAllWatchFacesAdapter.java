/*
 * Feeds a RecyclerView of watch faces for SpringSeeAllWatchFacesActivity. Each entry of paths
 * names an asset folder whose spring_preview.webp Glide loads into the item. A badge follows the
 * path text and the premium flag from AppPreferences. A tick marks the entry equal to
 * selectedPath. Tapping an item hands its position to WatchFaceClickListener, which finishes the
 * activity with that choice and redraws the list.
 */
package app.watchface;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import callbacks.ActivityCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;

import common.AppPreferences;

import java.util.ArrayList;
import java.util.Calendar;

import layouts.SeeAllWatchFaceItemBinding;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSeeAllWatchFacesActivity;

public final class SeeAllWatchFacesAdapter extends RecyclerView.Adapter {
    public final SpringSeeAllWatchFacesActivity activity;
    /**
     * Compared by equality against each path during binding. WatchFaceClickListener replaces it
     * after a tap.
     */
    public String selectedPath;
    /**
     * Holds asset folder names read by position. An empty list switches the adapter to placeholder
     * rows.
     */
    public ArrayList paths;
    /**
     * Read by WatchFaceClickListener to reach the activity that receives the result.
     */
    public final ActivityCallback host;
    /**
     * Asked for the premium state on every bind, so a change shows after refresh.
     */
    public final AppPreferences preferences;

    public SeeAllWatchFacesAdapter(SpringSeeAllWatchFacesActivity context, String selectedPath,
                                   ArrayList urlList, ActivityCallback onWatchFaceClickListener) {
        super();

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(urlList, "urlList");

        this.activity = context;
        this.selectedPath = selectedPath;
        this.paths = urlList;
        this.host = onWatchFaceClickListener;

        Calendar instance = Calendar.getInstance();

        instance.getTime();
        this.preferences = new AppPreferences(context);
    }

    // Shows ten items while the list is still empty
    @Override
    public int getItemCount() {
        return this.paths.size() > 0 ? this.paths.size() : 10;
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder, int position) {
        SeeAllWatchFaceViewHolder viewHolder = (SeeAllWatchFaceViewHolder) holder;
        // The ten rows of an empty list stay as inflated.
        if (this.paths.isEmpty()) {
            return;
        }

        String path = String.join("", "file:///android_asset/", (String) this.paths.get
                (position), "/spring_preview.webp");

        Log.d("SpringWatchBGAdapter", "  path::" + path);
        // Ties the load to the activity through Glide.with, and the image is center-cropped into
        // the item.
        RequestManager requestManager = Glide.with(this.activity);

        RequestBuilder requestBuilder =
                (RequestBuilder) requestManager.as(
                        Drawable.class)
                        .load(path)
                        .centerCrop();

        requestBuilder.into(
                (ShapeableImageView) viewHolder.binding.shapeableImageViewContainer);

        Object dimen = this.paths.get(position);

        Intrinsics.checkNotNullExpressionValue(dimen, "get(...)");
        String url = (String) dimen;
        SeeAllWatchFaceItemBinding itemBinding = viewHolder.binding;
        // The "new" test runs first, so a path holding both words gets the New or Pro badge and
        // never reaches the "pro" branch. These are plain substring tests: a folder named approach
        // contains "pro" and gets the Pro badge for non-premium users.
        if (url.contains("new")) {
            // For "new" paths, premium users see "New" on one background and other users see "Pro"
            // on another.
            if (this.preferences.isPremium()) {
                ((LinearLayout) itemBinding.proLayout).setVisibility(View.VISIBLE);
                ((LinearLayout) itemBinding.proLayout).setBackgroundResource(2131231046);
                ((TextView) itemBinding.text).setText("New");
            } else {
                ((LinearLayout) itemBinding.proLayout).setVisibility(View.VISIBLE);
                ((LinearLayout) itemBinding.proLayout).setBackgroundResource(2131231074);
                ((TextView) itemBinding.text).setText("Pro");
            }
        } else if (url.contains("pro")) {
            // A "pro" path shows no badge for premium users and the Pro badge for everyone else.
            boolean isPremium = this.preferences.isPremium();
            if (isPremium) {
                ((LinearLayout) itemBinding.proLayout).setVisibility(8);
            } else {
                ((TextView) itemBinding.text).setText("Pro");
                ((LinearLayout) itemBinding.proLayout).setBackgroundResource(2131231074);
                ((LinearLayout) itemBinding.proLayout).setVisibility(View.VISIBLE);
            }
        } else {
            ((LinearLayout) itemBinding.proLayout).setVisibility(8);
        }

        ((CardView) itemBinding.cardviewMaster).setOnClickListener(new WatchFaceClickListener(this, position));

        // The tick shows only when selectedPath equals the path at this position. A null
        // selectedPath matches no non-null path.
        itemBinding.ivTic.setVisibility(Intrinsics.areEqual
                (
                        this.selectedPath,
                        this.paths.get
                                (position)
                )
                ? View.VISIBLE
                : 8
        );
    }

    /**
     * Inflates the item layout and looks up six required children in a fixed order. missingId is
     * set before each lookup, so when one is absent the exception names the first missing ID and
     * not a later one.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(this.activity);

        int layoutId = 2131558472;

        View view_1 = inflater.inflate(
                layoutId,
                parent,
                false);

        View root = view_1;

        int missingId = R.id.cardviewMaster;
        CardView masterCard = ViewBindings.findChildViewById(root, R.id.cardviewMaster);

        if (masterCard != null) {

            missingId = R.id.cardviewChild;
            FrameLayout childCard = ViewBindings.findChildViewById(root, R.id.cardviewChild);
            if (childCard != null) {

                missingId = R.id.ivTic;
                AppCompatImageView selectedTick = ViewBindings.findChildViewById(root, R.id.ivTic);
                if (selectedTick != null) {

                    missingId = R.id.shapeableImageViewContainer;
                    ShapeableImageView backgroundView = (ShapeableImageView) ViewBindings.findChildViewById
                            (root, R.id.shapeableImageViewContainer);
                    if (backgroundView != null) {

                        missingId = R.id.proLayout;
                        LinearLayout layout = ViewBindings.findChildViewById(root, R.id.proLayout);
                        if (layout != null) {

                            missingId = R.id.text;
                            TextView text_1 = ViewBindings.findChildViewById(root, R.id.text);
                            if (text_1 != null) {

                                // All six views are passed to the binding, with the inflated root
                                // cast to ConstraintLayout.
                                SeeAllWatchFaceItemBinding view_2 = new SeeAllWatchFaceItemBinding((ConstraintLayout) root, masterCard, childCard, selectedTick, backgroundView, layout, text_1);

                                return new SeeAllWatchFaceViewHolder(
                                        view_2
                                );
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. The resource name of missingId goes into the
        // NullPointerException message.
        StringBuilder nameBuilder = new StringBuilder();

        nameBuilder.append(view_1.getResources().getResourceName(
                missingId));
        String message = nameBuilder.toString();

        throw new NullPointerException(
                "Missing required view with ID: ".concat(message)
        );
    }

    /** Redraws every item, as after a change of the selected path. */
    public void refresh() {
        notifyDataSetChanged();
    }
}
