// Stand-in for com.google.android.gms.wearable.DataItem (play-services-wearable): an item of the
// data layer, wear://<node>/<path>.
package com.google.android.gms.wearable;

import android.net.Uri;

public interface DataItem {
    Uri getUri();
}
