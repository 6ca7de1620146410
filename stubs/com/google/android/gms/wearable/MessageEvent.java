// Stand-in for com.google.android.gms.wearable.MessageEvent (play-services-wearable): a message as
// WearableListenerService.onMessageReceived gets it.
package com.google.android.gms.wearable;

public interface MessageEvent {
    int getRequestId();

    String getPath();

    byte[] getData();

    String getSourceNodeId();
}
