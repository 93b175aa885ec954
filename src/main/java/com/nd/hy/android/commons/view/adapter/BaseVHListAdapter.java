/*
 * Abstract list adapter built on the view-holder pattern. getView creates a row and its holder
 * only when no recycled view is passed in, storing the holder on the row under a subclass-chosen
 * key. On every call it refills the row from the item at that position. Subclasses supply the row
 * view, the holder and the key.
 */
package com.nd.hy.android.commons.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 基础列表父类
 */
public abstract class BaseVHListAdapter<T> extends SimpleListAdapter<T> {
    public BaseVHListAdapter(Context context, T[] data) {
        super(context, data);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseVHListAdapter(Context context, List<T> data) {
        super(context, data);
    }

    /**
     * 新建View，建议重写时只传资源布局{@code layoutRes} 和 所在的层级{@code position} 供方法内部使用，无须暴露给外部调用，避免额外调用的开销
     *
     * @param position 层级
     * @return 单元View
     * @see android.widget.ListView
     * @see android.widget.GridView
     * @see android.widget.Gallery
     * @see android.widget.ExpandableListView
     */
    protected abstract View newView(int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View.setTag(int, Object) throws unless the key is an application resource id, so
        // getHolderTag must return one.
        int tag = getHolderTag();
        ViewHolder<T> holder;
        if (convertView == null) {
            convertView = newView(position);
            holder = newViewHolder(position);
            // onBindView runs once per new row, letting the holder find its child views before it
            // is stored and reused.
            holder.onBindView(convertView);
            convertView.setTag(tag, holder);
        } else {
            // A recycled row already carries its holder under the same key, so the key must stay
            // the same between calls.
            holder = (ViewHolder<T>) convertView.getTag(tag);
        }
        T data = getItem(position);
        // The plain tag holds the row's current item, apart from the keyed holder tag, so code
        // holding only the row can read its data.
        convertView.setTag(data);
        holder.populateView(position, data);
        return convertView;
    }


    /**
     * 新建一个ViewHolder对象
     *
     * @param position 层级
     * @return ViewHolder对象
     */
    protected abstract ViewHolder<T> newViewHolder(int position);

    /**
     * @return 储存ViewHolder对应的tag
     */
    protected abstract int getHolderTag();
}
