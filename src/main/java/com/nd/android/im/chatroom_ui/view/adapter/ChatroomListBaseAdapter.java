package com.nd.android.im.chatroom_ui.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over a list of items of type T that can be replaced, extended and shrunk; every
 * change redraws the list.
 */
public abstract class ChatroomListBaseAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final List<T> items = new ArrayList<>();

    public ChatroomListBaseAdapter(@NonNull Context context) {
        this.context = context;
    }

    /** Replaces the items; null clears them. */
    public void setItems(Collection<? extends T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void addItems(Collection<? extends T> moreItems) {
        // Null or empty input changes nothing and skips the redraw.
        if (moreItems != null && !moreItems.isEmpty()) {
            items.addAll(moreItems);
            notifyDataSetChanged();
        }
    }

    public void removeItem(T item) {
        // Removes only the first equal item, and redraws only if one was found.
        if (items.remove(item)) {
            notifyDataSetChanged();
        }
    }

    /** The items themselves, not a copy. */
    public List<T> getItems() {
        // Changes made through this list are not redrawn until notifyDataSetChanged is called.
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position gives null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when items are inserted or removed above it.
        return position;
    }

    /** Drops the items; the adapter shows nothing afterwards. */
    public void release() {
        items.clear();
    }
}
