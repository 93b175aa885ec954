/*
 * When the last order row comes into view and no load is running, shows the end-of-list footer if
 * the data has ended; otherwise it asks the fragment to load more through loadMoreData(false).
 */
package com.nd.android.store.view.fragment;

import com.nd.sdp.imapp.fix.Hack;

import widgets.RecyclerView.RecyclerViewExt;

class OrdersLastItemListener implements RecyclerViewExt.OnLastItemVisibleListener {
    final OrdersFragment fragment;

    OrdersLastItemListener(OrdersFragment ordersfragment) {
        fragment = ordersfragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLastItemVisible()
    {
        if(!fragment.mbGettingMore)
            if(fragment.mIsDataEnd)
                fragment.mAdapter.setFinishFooterView();
            else
                fragment.loadMoreData(false);
    }
}
