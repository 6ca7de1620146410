/*
 * Checks the active network once and answers at once. When offline it also shows an alert whose
 * Retry button hands control to the given listener, while Cancel just closes it; the result is a
 * snapshot, so a retry has to check again.
 */
package network;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import common.ConnectionRetry;

/** Whether the device is online; when it is not, a dialog offers to retry. */
public final class ConnectionChecker {
    private ConnectionChecker() {
    }

    public static boolean isConnected(Context context, ConnectionRetry retry) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A network that exists but is not yet connected counts as offline.
        if (network != null && network.isConnected()) {
            return true;
        }
        new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("Retry", retry)
                .setNegativeButton("Cancel", null)
                .show();
        return false;
    }
}
