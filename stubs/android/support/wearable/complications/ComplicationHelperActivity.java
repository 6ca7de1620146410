// Stand-in for android.support.wearable.complications.ComplicationHelperActivity (Wearable
// Support Library, not served on Maven Central). The real activity asks the user for the
// complication permission; with no watch system to grant it, it closes at once.
package android.support.wearable.complications;

import android.app.Activity;
import android.os.Bundle;

public class ComplicationHelperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always cancelled here; the library's activity can return RESULT_OK.
        setResult(RESULT_CANCELED);
        finish();
    }
}
