/*
 * Acts as the single corruption handler for the settings DataStore. When handed a
 * CorruptionException, it logs a warning that names the current process and returns new
 * MutablePreferences built with true for the store to use in place of the unreadable data.
 */
package app.session;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import datastore.CorruptionException;

import functions.UnaryFunction;

import prefstore.MutablePreferences;

import process.ProcessNames;

import runtime.Checks;
import runtime.LambdaBase;

public final class SessionsSettingsCorruptionHandler extends LambdaBase implements UnaryFunction {

    public static final SessionsSettingsCorruptionHandler INSTANCE = new SessionsSettingsCorruptionHandler(1);

    public SessionsSettingsCorruptionHandler(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object o) {
        CorruptionException ex = (CorruptionException) o;
        Checks.checkNotNullParameter(ex, "ex");
        StringBuilder stringBuilder = new StringBuilder("CorruptionException in settings DataStore in ");
        int sdk = Build.VERSION.SDK_INT;
        String name;
        // On SDK 33 and up the process name comes from Process.myProcessName. On SDK 28 to 32 it
        // comes from Application.getProcessName. Below 28, or when that call returns null,
        // ProcessNames.currentProcessName is used.
        if (sdk >= 33) {
            name = android.os.Process.myProcessName();
            Checks.checkNotNullExpressionValue(name, "myProcessName()");
        } else if (sdk < 28 || (name = Application.getProcessName()) == null) {
            // Fall back when the platform cannot report the process name
            name = ProcessNames.currentProcessName();
            if (name == null) {
                // A missing name becomes an empty string, so the log message ends in just a
                // period.
                name = "";
            }
        }
        Log.w("SessionsSettings", stringBuilder.append(name).append('.').toString(), ex);
        return new MutablePreferences(true);
    }
}
