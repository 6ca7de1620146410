// Stand-in for com.google.android.wearable.intent.RemoteIntent (the wearable support library, not
// on Maven Central): opens an intent (here the Play Store page) on a node of the stand-in data
// layer (gms.wearable.PairedWatch) and reports RESULT_OK, or RESULT_FAILED when that node is not
// connected.
package com.google.android.wearable.intent;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import com.google.android.gms.wearable.PairedWatch;

public final class RemoteIntent {
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;

    private RemoteIntent() {
    }

    public static void startRemoteActivity(Context context, Intent intent, ResultReceiver resultReceiver, String nodeId) {
        // No activity is opened on any node; opened only says that the node id matched, the node
        // was connected and the intent was non-null.
        boolean opened = PairedWatch.startActivityOnNode(intent, nodeId);
        if (resultReceiver != null) {
            resultReceiver.send(opened ? RESULT_OK : RESULT_FAILED, null);
        }
    }
}
