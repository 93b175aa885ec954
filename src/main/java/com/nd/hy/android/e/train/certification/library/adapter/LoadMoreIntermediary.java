/*
 * A row supplier for RecyclerViewHeaderFooterAdapter that also takes a whole item list through
 * setItems and further lists through addItems.
 */
package com.nd.hy.android.e.train.certification.library.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class LoadMoreIntermediary<T extends RecyclerView.ViewHolder, E>
        implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<T> {

    public abstract void setItems(List<E> datas);

    public abstract void addItems(List<E> datas);
}
