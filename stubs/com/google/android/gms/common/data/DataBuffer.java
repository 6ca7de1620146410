// Stand-in for com.google.android.gms.common.data.DataBuffer (play-services-base): a list of
// entries read by index (DataEventBuffer here).
package com.google.android.gms.common.data;

public interface DataBuffer<T> extends Iterable<T> {
    int getCount();

    T get(int position);
}
