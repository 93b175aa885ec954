// Stand-in for the com.sp.views adapter-item library, not the original library.
package com.sp.views.adapter.item.impl;

import android.view.View;

import com.sp.views.adapter.item.NoDataItem;

/**
 * A row that shows no model data (titles, "loading more", "no more"): nothing to update.
 */
public abstract class AbsNoDataItem implements NoDataItem<Object> {

    @Override
    public void onUpdateViews(Object model, int position) {
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V getViewWithoutButterKnife(View root, int id) {
        return (V) root.findViewById(id);
    }
}
