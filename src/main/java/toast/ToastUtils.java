/*
 * Forwards a context and a message to SpringHelpers.toast, so Java and Kotlin callers end in the
 * same toast code.
 */
package toast;

import android.content.Context;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.SpringHelpers;

/**
 * The app's toast helper under the name the Java code calls it by; the Kotlin code calls
 * {@code toast(...)} of SpringHelpers.kt, which shows it.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(Context context, String msg) {
        SpringHelpers.toast(context, msg);
    }
}
