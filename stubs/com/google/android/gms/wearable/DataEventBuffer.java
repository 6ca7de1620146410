// Stand-in for com.google.android.gms.wearable.DataEventBuffer (play-services-wearable): the data
// events that WearableListenerService.onDataChanged gets.
package com.google.android.gms.wearable;

import com.google.android.gms.common.data.DataBuffer;
import com.google.android.gms.common.data.DataBufferIterator;

import java.util.Iterator;
import java.util.List;

/**
 * Unlike Play services' buffer, this stub is a plain list with no release() or getStatus().
 */
public class DataEventBuffer implements DataBuffer<DataEvent> {
    private final List<DataEvent> events;

    DataEventBuffer(List<DataEvent> events) {
        this.events = events;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public DataEvent get(int position) {
        return events.get(position);
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return new DataBufferIterator<>(this);
    }
}
