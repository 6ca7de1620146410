// Stand-in for com.google.android.gms.common.data.DataBufferIterator (play-services-base): walks a
// DataBuffer by index.
package com.google.android.gms.common.data;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class DataBufferIterator<T> implements Iterator<T> {
    private final DataBuffer<T> buffer;
    private int position = -1;

    public DataBufferIterator(DataBuffer<T> buffer) {
        this.buffer = buffer;
    }

    @Override
    public final boolean hasNext() {
        return position < buffer.getCount() - 1;
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException("Cannot advance the iterator beyond " + position);
        }
        return buffer.get(++position);
    }
}
