/*
 * Base for view holders that bind their views once and then fill them from an item of type T.
 */
package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.view.View;

/**
 * 抽象ViewHolder
 */
public abstract class AbsViewHolder<T> {

    /**
     * Subclass field initializers run after this call, so onBindView cannot rely on them.
     */
    public AbsViewHolder(View convertView) {
        onBindView(convertView);
    }

    public abstract void onBindView(View convertView);

    public abstract void populateView(T item);
}
