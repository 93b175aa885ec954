/*
 * Row holder for adapters: the constructor hands the row to onBindView, then populateView fills it
 * per item.
 */
package com.nd.hy.ele.android.search.view.base;

import android.view.View;

/**
 * 适配器holder抽象类
 */
public abstract class AbsViewHolder<T> {
    public AbsViewHolder(View itemView) {
        onBindView(itemView);
    }

    public abstract void onBindView(View itemView);

    public abstract void populateView(T data);
}
