package app.billing;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.SpringHelpers;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringComplicationActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringShortcutActivity;

/**
 * Runnable for two jobs. The kind value selects one of the two jobs and fixes the types
 * that task, host and payload must have. The three-argument constructor always sets kind 1.
 */
public final class BackgroundTaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object task;
    public final Object host;

    public BackgroundTaskRunnable(GoogleApiClient apiClient, String message, SpringShortcutActivity activity) {
        this.kind = 1;
        this.task = apiClient;
        this.payload = message;
        this.host = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Kinds 0 and 1 send the payload string to the first listed node only, on
            // "/message_path". With no nodes nothing is sent, but d() still runs.
            case 0: {
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                GoogleApiClient apiClient = (GoogleApiClient) this.task;
                apiClient.blockingConnect(30000, timeUnit);
                List<Node> nodes = Wearable.NodeApi.getConnectedNodes(apiClient).await().getNodes();
                if (!nodes.isEmpty()) {
                    Node node = nodes.get(0);
                    String nodeId = node.getId();
                    Intrinsics.checkNotNullExpressionValue(nodeId, "getId(...)");
                    SpringHelpers.log((SpringComplicationActivity) this.host, "app", "sendMessage nodeId: ".concat(nodeId));
                    Charset charset = StandardCharsets.UTF_8;
                    String message = (String) this.payload;
                    byte[] bytes = message.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    // As in kind 1, a successful send clears the pending changes.
                    MessageApi.SendMessageResult sendResult = Wearable.MessageApi.sendMessage(apiClient, nodeId, "/message_path", bytes).await();
                    if (sendResult.getStatus().isSuccess()) {
                        ((SpringComplicationActivity) this.host).hasPendingChanges = false;
                    }
                }
                apiClient.disconnect();
                return;
            }
            case 1: {
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                GoogleApiClient apiClient = (GoogleApiClient) this.task;
                apiClient.blockingConnect(30000, timeUnit);
                List<Node> nodes = Wearable.NodeApi.getConnectedNodes(apiClient).await().getNodes();
                if (!nodes.isEmpty()) {
                    Node node = nodes.get(0);
                    String nodeId = node.getId();
                    Intrinsics.checkNotNullExpressionValue(nodeId, "getId(...)");
                    Charset charset = StandardCharsets.UTF_8;
                    String message = (String) this.payload;
                    byte[] bytes = message.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    // Pending changes are cleared only when the send result reports success. A
                    // failed send leaves them set.
                    if (Wearable.MessageApi.sendMessage(apiClient, nodeId, "/message_path", bytes).await().getStatus().isSuccess()) {
                        ((SpringShortcutActivity) this.host).hasPendingChanges = false;
                    }
                }
                apiClient.disconnect();
                return;
            }
        }
    }

    public BackgroundTaskRunnable(Object task, Object host, Object payload, int kind) {
        this.kind = kind;
        this.task = task;
        this.host = host;
        this.payload = payload;
    }
}
