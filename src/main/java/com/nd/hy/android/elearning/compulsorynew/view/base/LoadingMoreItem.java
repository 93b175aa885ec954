/*
 * A data-less list row that only inflates the loading-more layout; both of its binding hooks do
 * nothing.
 */
package com.nd.hy.android.elearning.compulsorynew.view.base;

import android.view.View;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.sp.views.adapter.item.impl.AbsNoDataItem;

public class LoadingMoreItem extends AbsNoDataItem {

    @Override
    public int getLayoutResId() {
        return R.layout.ele_fnew_list_item_loading_more;
    }

    @Override
    public void onBindViews(View view) {
    }

    @Override
    public void onSetViews() {

    }
}
