/*
 * Serializable list item that wraps one value of type T and leaves the item count and item lookup
 * to subclasses.
 */
package com.nd.hy.android.reader.core.widget.adapter;

import java.io.Serializable;

/**
 * 列表项数据模型
 */
public abstract class AbsItemData<T> implements Serializable {

    private T mT;

    public AbsItemData(T t) {
        mT = t;
    }

    public T get() {
        return mT;
    }

    public abstract int getCount();

    public abstract Object getItem(int position);
}
