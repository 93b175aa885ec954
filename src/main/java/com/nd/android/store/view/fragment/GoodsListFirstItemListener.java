/*
 * When the first row of the goods list comes into view, requests the previous 20-item page, but
 * only while earlier items remain and no backward load is running.
 */
package com.nd.android.store.view.fragment;

import com.nd.sdp.imapp.fix.Hack;

import widgets.RecyclerView.RecyclerViewExt;

class GoodsListFirstItemListener implements RecyclerViewExt.OnFirstItemVisibleListener {
    final GoodsListFragment fragment;

    GoodsListFirstItemListener(GoodsListFragment goodslistfragment) {
        fragment = goodslistfragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFirstItemVisible()
    {
        if(fragment.mPreOffset > 0 && !fragment.mIsLoadingPre)
        {
            // Raised before the request so repeated visibility events can't start a second
            // backward load.
            fragment.mIsLoadingPre = true;
            fragment.getGoodsList(fragment.mPreOffset - 20, true);
        }
    }
}
