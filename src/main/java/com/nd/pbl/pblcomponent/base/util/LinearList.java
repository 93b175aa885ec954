/*
 * Fills a ViewGroup with one child per data item. It either inflates a layout and creates a
 * ViewHolder through reflection, or asks a ViewController for each view. Every init first removes
 * all existing children, so calling it again replaces the list, and null data leaves the container
 * empty. The array overloads wrap the array as a list and delegate.
 */
package com.nd.pbl.pblcomponent.base.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

/**
 * 把一组数据逐项填进一个 ViewGroup（不滚动的简单列表）。原有子视图先被清除
 */
public final class LinearList {

    /**
     * 每一项的视图持有者；由 holderClass 的无参构造创建，作为该项视图的 tag
     */
    public interface ViewHolder<T> {
        /**
         * Called once per item, after inflation and before the view is tagged and added.
         */
        void onCreateView(int position, View parent, ViewGroup container);

        void onDataChange(int position, View parent, ViewGroup container, T data);
    }

    /**
     * 自行创建每一项视图
     */
    public interface ViewController<T> {
        View createView(int position, ViewGroup parent);

        void onDataChange(int position, View view, ViewGroup parent, T data);
    }

    private LinearList() {
    }

    public static <T> void init(ViewGroup container, T[] data, int layoutRes,
                                Class<? extends ViewHolder<T>> holderClass, View.OnClickListener listener) {
        // A null array passes null on, so the list version just clears the container.
        init(container, data == null ? null : Arrays.asList(data), layoutRes, holderClass, listener);
    }

    public static <T> void init(ViewGroup container, List<T> data, int layoutRes,
                                Class<? extends ViewHolder<T>> holderClass, View.OnClickListener listener) {
        // Clearing happens before the null check, so null data still empties the container.
        container.removeAllViews();
        if (data == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (int i = 0; i < data.size(); i++) {
            View view = inflater.inflate(layoutRes, container, false);
            ViewHolder<T> holder;
            try {
                // holderClass needs an accessible no-argument constructor. If it has none, an
                // IllegalArgumentException stops the loop and leaves earlier items in place.
                holder = holderClass.newInstance();
            } catch (Exception ex) {
                throw new IllegalArgumentException("cannot create " + holderClass.getName(), ex);
            }
            holder.onCreateView(i, view, container);
            view.setTag(holder);
            if (listener != null) {
                // One listener is shared by all items; it can reach each item's holder through
                // getTag.
                view.setOnClickListener(listener);
            }
            container.addView(view);
            // Data is bound after addView, so the holder sees a view already in the container.
            holder.onDataChange(i, view, container, data.get(i));
        }
    }

    public static <T> void init(ViewGroup container, T[] data, ViewController<T> controller) {
        init(container, data == null ? null : Arrays.asList(data), controller);
    }

    public static <T> void init(ViewGroup container, List<T> data, ViewController<T> controller) {
        container.removeAllViews();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            // The controller gets the container to build its view, which is added exactly as
            // returned.
            View view = controller.createView(i, container);
            container.addView(view);
            controller.onDataChange(i, view, container, data.get(i));
        }
    }
}
