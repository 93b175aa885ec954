/*
 * SortedList of recent conversations that merges duplicates itself: add looks for an equal item
 * through the callback and, instead of inserting, updates that item's sort value and moves it.
 * Every addAll overload goes through add one item at a time.
 */
package com.nd.module_im.common.utils;

import android.support.v7.util.SortedList;

import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collection;

public class SafeSortedList<T extends IRecentConversation> extends SortedList<T> {

    protected Callback<T> callback;

    public SafeSortedList(Class<T> klass, Callback<T> callback, int initialCapacity) {
        super(klass, callback, initialCapacity);
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SafeSortedList(Class<T> klass, Callback<T> callback) {
        super(klass, callback);
        this.callback = callback;
    }

    @Override
    public int add(T item) {
        int size = this.size();
        for (int i = 0; i < size; i++) {
            T old = this.get(i);
            // Linear scan using areItemsTheSame; only the sort value is copied into the existing
            // item, and its other fields stay as they were.
            if (callback.areItemsTheSame(old, item)) {
                if (item.getSortValue() != old.getSortValue()) {
                    old.updateSortValue(item.getSortValue());
                    recalculatePositionOfItemAt(i);
                    // After re-sorting, the index is looked up again because the item may have
                    // moved.
                    i = indexOf(item);
                }
                return i;
            }
        }
        return super.add(item);
    }

    @Override
    public void addAll(T[] items, boolean mayModifyInput) {
        for (T item : items)
            add(item);
    }

    @Override
    public void addAll(T... items) {
        for (T item : items)
            add(item);
    }

    @Override
    public void addAll(Collection<T> items) {
        for (T item : items)
            add(item);
    }
}
