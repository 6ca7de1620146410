// Stand-in for com.google.android.gms.wearable.PutDataRequest (play-services-wearable): the item
// that DataClient.putDataItem stores, made by PutDataMapRequest.asPutDataRequest.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataRequest {
    final String path;
    final DataMap dataMap;

    PutDataRequest(String path, DataMap dataMap) {
        this.path = path;
        this.dataMap = dataMap;
    }

    public Uri getUri() {
        return new Uri.Builder().scheme("wear").path(path).build();
    }
}
