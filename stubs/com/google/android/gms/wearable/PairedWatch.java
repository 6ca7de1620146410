// Stand-in for the paired Wear OS watch and the Play services data layer between it and the
// phone (no Play services class has this name). Phone and watch are one app in one process here:
// one connected node that has this app installed, so the capabilities this app declares in
// android_wear_capabilities; messages and data items sent to it are handed, in-process and on one
// worker thread as Play services does, to the app's own WearableListenerService (the service the
// manifest declares for the Wearable actions). A test or the start may switch the node off, or
// take the app off it.
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public final class PairedWatch {
    /** The watch's node. */
    public static final Node NODE = new Node() {
        @Override
        public String getId() {
            return "4f1d2a7e";
        }

        @Override
        public String getDisplayName() {
            return "Wear OS watch";
        }

        @Override
        public boolean isNearby() {
            return true;
        }
    };

    private static volatile boolean connected = true;
    private static volatile boolean appInstalled = true;
    private static final AtomicInteger requestIds = new AtomicInteger();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "WearableListenerService");
        thread.setDaemon(true);
        return thread;
    });

    private PairedWatch() {
    }

    /** Switches the watch's connection (Bluetooth link) on or off. */
    public static void setConnected(boolean on) {
        connected = on;
    }

    /** Installs or removes this app on the watch. */
    public static void setAppInstalled(boolean installed) {
        appInstalled = installed;
    }

    static List<Node> connectedNodes() {
        return connected ? Collections.singletonList(NODE) : Collections.emptyList();
    }

    static List<Node> connectedNodes(GoogleApiClient client) {
        checkConnected(client);
        return connectedNodes();
    }

    /** The watch, when it is connected and this app, installed on it, declares the capability. */
    static Set<Node> nodesWithCapability(Context context, String capability) {
        Resources res = context.getResources();
        int id = res.getIdentifier("android_wear_capabilities", "array", context.getPackageName());
        boolean declared = id != 0 && Arrays.asList(res.getStringArray(id)).contains(capability);
        return connected && appInstalled && declared ? Collections.singleton(NODE) : Collections.emptySet();
    }

    /** The request id, or -1 when the node is not connected. */
    static int sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        checkConnected(client);
        // appInstalled is not consulted, so after setAppInstalled(false) a message still reaches
        // this app's service; on a watch without the app, no listener would get it.
        if (!connected || !NODE.getId().equals(nodeId)) {
            return -1;
        }
        int requestId = requestIds.incrementAndGet();
        MessageEvent event = new MessageEvent() {
            @Override
            public int getRequestId() {
                return requestId;
            }

            @Override
            public String getPath() {
                return path;
            }

            @Override
            public byte[] getData() {
                return data.clone();
            }

            @Override
            public String getSourceNodeId() {
                return NODE.getId();
            }
        };
        deliver(client.getContext(), "com.google.android.gms.wearable.MESSAGE_RECEIVED", path,
                service -> service.onMessageReceived(event));
        return requestId;
    }

    /** Stores the item; a connected watch gets it as a changed data event. */
    static DataItem putDataItem(Context context, PutDataRequest request) {
        Item item = new Item(request.getUri().buildUpon().authority(NODE.getId()).build(), request.dataMap);
        // A put while disconnected is stored but never delivered, even after setConnected(true),
        // whereas the data layer syncs a changed item to the node once it reconnects.
        if (connected) {
            DataEvent event = new DataEvent() {
                @Override
                public int getType() {
                    return TYPE_CHANGED;
                }

                @Override
                public DataItem getDataItem() {
                    return item;
                }
            };
            deliver(context, "com.google.android.gms.wearable.DATA_CHANGED", request.path,
                    service -> service.onDataChanged(new DataEventBuffer(Collections.singletonList(event))));
        }
        return item;
    }

    /** Opens the intent on the node; false when the node is not connected. */
    public static boolean startActivityOnNode(Intent intent, String nodeId) {
        return connected && NODE.getId().equals(nodeId) && intent != null;
    }

    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    /** Hands the event to each service of this app that the manifest declares for the action. */
    private static void deliver(Context context, String action, String path, Consumer<WearableListenerService> event) {
        Context app = context.getApplicationContext();
        Intent intent = new Intent(action, Uri.parse("wear://" + NODE.getId() + path)).setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(intent, 0);
        worker.execute(() -> {
            for (ResolveInfo info : services) {
                WearableListenerService service;
                try {
                    // A new service instance is built, created and destroyed for each event, so
                    // service fields never carry over between events; Play services may keep one
                    // bound instance across events.
                    service = (WearableListenerService) Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                service.bind(app);
                try {
                    event.accept(service);
                } finally {
                    service.onDestroy();
                }
            }
        });
    }

    /** A data item as the data layer stores it. */
    static final class Item implements DataItem {
        private final Uri uri;
        final DataMap dataMap;

        Item(Uri uri, DataMap dataMap) {
            this.uri = uri;
            this.dataMap = dataMap;
        }

        @Override
        public Uri getUri() {
            return uri;
        }
    }
}
