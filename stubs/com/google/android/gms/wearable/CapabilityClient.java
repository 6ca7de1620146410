// Stand-in for com.google.android.gms.wearable.CapabilityClient (play-services-wearable): which
// nodes declare a capability (see PairedWatch).
package com.google.android.gms.wearable;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;

public class CapabilityClient {
    public static final int FILTER_ALL = 0;
    public static final int FILTER_REACHABLE = 1;

    private final Context context;

    CapabilityClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<CapabilityInfo> getCapability(String capability, int nodeFilter) {
        // nodeFilter is ignored, so FILTER_ALL and FILTER_REACHABLE give the same set, whereas
        // Play services leaves unreachable nodes out under FILTER_REACHABLE.
        Set<Node> nodes = PairedWatch.nodesWithCapability(context, capability);
        return Tasks.forResult(new CapabilityInfo() {
            @Override
            public String getName() {
                return capability;
            }

            @Override
            public Set<Node> getNodes() {
                return nodes;
            }
        });
    }
}
