/*
 * Builds and shows an alert that cannot be cancelled, whose one or two buttons share a single
 * listener.
 */
package common;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** The app's alert dialog helper. */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * Shows an alert with a positive button and, when {@code showNegative} is true, a negative one.
     * Both buttons call {@code action}, whose {@code which} argument tells them apart
     * ({@link DialogInterface#BUTTON_POSITIVE} for {@code positive}, {@link
     * DialogInterface#BUTTON_NEGATIVE} for {@code negative}); the dialog closes after either.
     */
    public static void showAlertDialog(Context ctx, String title, String message, String positive,
                                       String negative, boolean showNegative,
                                       DialogInterface.OnClickListener action) {
        // The dialog cannot be cancelled, so back presses and outside touches do nothing and it
        // only ends through a button.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, action);
        // When showNegative is false, the negative text is ignored and only the positive button
        // appears.
        if (showNegative) {
            builder.setNegativeButton(negative, action);
        }
        // show() builds and displays the dialog at once; the caller gets no handle to it, and only
        // the buttons close it.
        builder.show();
    }
}
