// Stand-in for com.google.android.gms.wearable.NodeClient (play-services-wearable): the connected
// nodes (see PairedWatch).
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class NodeClient {
    NodeClient() {
    }

    public Task<List<Node>> getConnectedNodes() {
        return Tasks.forResult(PairedWatch.connectedNodes());
    }
}
