// Stand-in for the com.sp.views adapter-item library, not the original library.
package com.sp.views.adapter.item.impl;

import android.view.View;

import com.sp.views.adapter.item.NoDataItem;

/**
 * A row that shows one model of type T.
 */
public abstract class AbsAdapterItem<T> implements NoDataItem<T> {

    @Override
    public abstract void onUpdateViews(T model, int position);

    @SuppressWarnings("unchecked")
    protected <V extends View> V getViewWithoutButterKnife(View root, int id) {
        return (V) root.findViewById(id);
    }
}
