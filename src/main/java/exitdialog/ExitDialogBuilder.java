/*
 * Inflates the card layout into a plain Dialog once and wires both buttons in the constructor, so
 * callers only restyle and show it. The colour setters change the views directly and work before
 * or after showing, and showIfNeeded reapplies cancelability and window styling on every show.
 */
package exitdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;
import exit.ExitCallback;

/**
 * The exit dialog shown on back (the code also names it {@code dialogs.ThemedDialog} and
 * {@code J4.ExitDialog}): a card with a title, a message, an exit button ({@code leftButton}) and
 * a cancel button ({@code rightButton}). The screen styles it, then calls {@link #showIfNeeded}.
 */
public final class ExitDialogBuilder {
    public final Activity context;
    public final ExitCallback callback;
    public final Dialog dialog;
    public final MaterialCardView cardView;
    public final TextView titleView;
    public final TextView messageView;
    public final TextView leftButton;
    public final TextView rightButton;

    public ExitDialogBuilder(Activity activity, ExitCallback callback) {
        this.context = activity;
        this.callback = callback;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_exit, null, false);
        // The layout's root view must itself be a MaterialCardView, or this cast throws
        // ClassCastException.
        cardView = (MaterialCardView) view;
        titleView = view.findViewById(R.id.exitTitle);
        messageView = view.findViewById(R.id.exitMessage);
        leftButton = view.findViewById(R.id.exitButton);
        rightButton = view.findViewById(R.id.exitCancel);
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        // Dismissing first means no showing dialog is left attached to the activities that onExit
        // then finishes.
        leftButton.setOnClickListener(v -> {
            dialog.dismiss();
            callback.onExit();
        });
        rightButton.setOnClickListener(v -> dialog.dismiss());
    }

    /** Colour of the message and the button texts. */
    public void setButtonTextColor(int color) {
        messageView.setTextColor(color);
        leftButton.setTextColor(color);
        rightButton.setTextColor(color);
    }

    /** Colour of the card's border. */
    public void setButtonColor(int color) {
        cardView.setStrokeColor(color);
        // Stroke width is in pixels, so the border is 2 px thick on every screen density.
        cardView.setStrokeWidth(2);
    }

    /** Shows the dialog unless the screen is closing; returns whether it shows. */
    public boolean showIfNeeded(Activity activity, boolean cancelable) {
        // Showing a dialog for a finishing activity can fail on a stale window, so it is skipped
        // and false returned.
        if (activity.isFinishing()) {
            return false;
        }
        dialog.setCancelable(cancelable);
        // Colour 0 is fully transparent, so only the card's own shape and border show, not the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return true;
    }
}
