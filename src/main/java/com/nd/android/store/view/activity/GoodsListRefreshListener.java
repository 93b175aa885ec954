/*
 * Runs a pull-to-refresh on the goods list screen. The advert banner and getPblInfo are refreshed
 * every time. After that, either the fragment for the current tag page reloads its goods, or, when
 * there is no pager adapter yet, the tag list is requested again.
 */
package com.nd.android.store.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.android.store.view.fragment.GoodsListFragment;
import com.nd.sdp.imapp.fix.Hack;

class GoodsListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NewStoreGoodsListActivity activity;

    GoodsListRefreshListener(NewStoreGoodsListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void onRefresh() {
        activity.mAdvertView.refreshAsync("SHOP", "shop");
        activity.getPblInfo();

        /**
         * 该处用于标签页下拉数据刷新
         */
        if (activity.mPagerAdapter != null) {
            // The fragment is looked up by the pager's current item. If it does not exist, the
            // refreshing indicator is switched off here right away.
            GoodsListFragment fragment = activity.mPagerAdapter.getFragment(activity.mVpGoodsPages.getCurrentItem());
            if (fragment !=null) {
                fragment.getLatestGoodsList();   //通知Fragment的View刷新数据
            } else{
                activity.mSrLayout.setRefreshing(false);
            }
        } else {
            // 请求标签异常时，此处要进行处理
            activity.getTagsList();
        }
    }
}
