/*
 * Stand-in for Google Play services' AbstractDataBuffer, working in memory: a list of items,
 * emptied by close().
 */
package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDataBuffer<T> {

    private final List<T> items;

    protected AbstractDataBuffer(List<T> items) {
        this.items = new ArrayList<T>(items);
    }

    public void close() {
        items.clear();
    }

    public T get(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }
}
