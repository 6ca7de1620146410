// Stand-in for the third-party in-app update helper activity (Play's in-app update service is not
// here): there is never an update, so it answers at once as the helper does then,
// RESULT_CANCELED with no "from" extra.
package inappupdate.updateimmediate.updateflexible;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class InAppUpdate extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
