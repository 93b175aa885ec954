/*
 * Supplies the list-backed half of an Android adapter: subclasses fill the protected items list
 * and render rows, and count, item lookup and id here all read that list, treating a null list as
 * empty.
 */
package com.elnerel.nd.social.settingui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected LayoutInflater inflater;
    protected Context context;

    public BaseListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        if (items != null)
            return items.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Only null, empty and negative positions return null; a position at or past the size
        // still reaches List.get and throws IndexOutOfBoundsException.
        if (items != null && items.size() > 0 && position >= 0) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if(items != null)
            return position;

        return 0;
    }
}
