package com.nd.ele.android.exp.common.adapter;

import android.support.v7.widget.RecyclerView;

import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;

import java.util.List;

/**
 * @description LoadMoreIntermediary  adapter （RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary)
 */

public abstract class LoadMoreIntermediary<T extends RecyclerView.ViewHolder,E>
        implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<T> {
    /**
     * 调用此方法追加list
     *
     * @param list
     */
    public abstract void addItems(List<E> list);

    /**
     * 调用此方法设置list
     *
     * @param list
     */
    public abstract void setItems(List<E> list);
}
