/*
 * Wraps the app's default preferences together with one shared Editor that every write goes
 * through. Each setter saves with apply(), which updates memory at once and writes to disk in the
 * background. The premium state is kept under two separate keys, a boolean and an int, written by
 * different methods.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The phone's settings: the app's default SharedPreferences (the file that AdManager reads
 * {@code hideAd} from) and one Editor over it. The watch keeps its own file, named after
 * {@code R.string.app_name}.
 */
public class AppPreferences {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        // The application context is used so that this object does not keep an activity alive.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // All writers share one editor, so changes made through it but not yet applied are saved
        // by the next apply() from any caller.
        editor = preferences.edit();
    }

    public boolean isPremium() {
        return preferences.getBoolean("isPremium", false);
    }

    /** Premium users see no ads, so the ads' {@code hideAd} flag follows the premium state. */
    public void setPurchased(boolean purchased) {
        // Both keys go in one apply(), so they always change together.
        editor.putBoolean("isPremium", purchased).putBoolean("hideAd", purchased).apply();
    }

    /** 1 = premium; read by the picker as the {@code Premium} int. */
    public void setPurchaseState(int state) {
        // The int is stored under its own key, apart from the isPremium boolean, and setPurchased
        // does not write it.
        editor.putInt("Premium", state).apply();
    }

    /** Premium users see the face lists from the end. */
    public boolean isReverseOrder() {
        return isPremium();
    }
}
