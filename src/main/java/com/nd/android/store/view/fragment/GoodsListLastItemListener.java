/*
 * When the last row of the goods list comes into view and no load is running, shows the
 * end-of-list footer if the server marked the data as ended. Otherwise it starts a forward load at
 * the current forward offset.
 */
package com.nd.android.store.view.fragment;

import com.nd.sdp.imapp.fix.Hack;

import widgets.RecyclerView.RecyclerViewExt;

class GoodsListLastItemListener implements RecyclerViewExt.OnLastItemVisibleListener {
    final GoodsListFragment fragment;

    GoodsListLastItemListener(GoodsListFragment goodslistfragment) {
        fragment = goodslistfragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLastItemVisible()
    {
        if(!fragment.mIsLoadingMore)
            if(fragment.mIsDataEnd)
                fragment.mStoreGoodsAdapter.setFinishFooterView();
            else
            {
                // Set first so later scroll events are ignored until this load ends.
                fragment.mIsLoadingMore = true;
                fragment.getGoodsList(fragment.mMoreOffset, false);
            }
    }
}
