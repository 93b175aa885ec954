/*
 * Serializable wrapper around one value of type T; subclasses expose an item count and lookup of
 * an item by index.
 */
package com.nd.sdp.ele.android.reader.core.widget.adapter;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public abstract class AbsItemData<T> implements Serializable {

    private T mT;

    public AbsItemData(T t){
        this.mT = t;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public T get(){
        return mT;
    }

    public abstract int getCount();

    public abstract Object getItem(int index);
}
