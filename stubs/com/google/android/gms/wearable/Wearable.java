// Stand-in for com.google.android.gms.wearable.Wearable (play-services-wearable): the entry points
// of the data layer that the app calls; the work is PairedWatch's.
package com.google.android.gms.wearable;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.List;

public class Wearable {
    public static final Api<WearableOptions> API = new Api<>("Wearable.API");

    public static final NodeApi NodeApi = client -> {
        List<Node> nodes = PairedWatch.connectedNodes(client);
        return done(new NodeApi.GetConnectedNodesResult() {
            @Override
            public List<Node> getNodes() {
                return nodes;
            }

            @Override
            public Status getStatus() {
                return new Status(0);
            }
        });
    };

    public static final MessageApi MessageApi = (client, nodeId, path, data) -> {
        int requestId = PairedWatch.sendMessage(client, nodeId, path, data);
        return done(new MessageApi.SendMessageResult() {
            @Override
            public int getRequestId() {
                return requestId;
            }

            @Override
            public Status getStatus() {
                // 4000 is Play services' TARGET_NODE_NOT_CONNECTED
                return new Status(requestId == -1 ? 4000 : 0);
            }
        });
    };

    private Wearable() {
    }

    public static NodeClient getNodeClient(Context context) {
        // The context is ignored here, while Play services builds the client on it.
        return new NodeClient();
    }

    public static CapabilityClient getCapabilityClient(Context context) {
        return new CapabilityClient(context);
    }

    public static DataClient getDataClient(Context context) {
        return new DataClient(context);
    }

    private static <R extends com.google.android.gms.common.api.Result> PendingResult<R> done(R result) {
        return new PendingResult<R>() {
            @Override
            public R await() {
                return result;
            }
        };
    }

    public static final class WearableOptions implements Api.ApiOptions {
        private WearableOptions() {
        }
    }
}
