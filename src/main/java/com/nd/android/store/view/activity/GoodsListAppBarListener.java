/*
 * Lets the goods list's pull-to-refresh work only while the app bar sits at its zero offset, so
 * that refresh does not conflict with the tab pages.
 */
package com.nd.android.store.view.activity;

import android.support.design.widget.AppBarLayout;

import com.nd.sdp.imapp.fix.Hack;

class GoodsListAppBarListener implements AppBarLayout.OnOffsetChangedListener {
    final NewStoreGoodsListActivity activity;
    GoodsListAppBarListener(NewStoreGoodsListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        /**
         * 该处用于标签页和页面下拉刷新冲突处理
         */
        if (verticalOffset == 0) {
            // Only an offset of exactly 0 enables refresh. Any other offset, for example -40 while
            // the bar is partly scrolled, disables it.
            activity.mSrLayout.setEnabled(true);
        } else {
            activity.mSrLayout.setEnabled(false);
        }
    }
}
