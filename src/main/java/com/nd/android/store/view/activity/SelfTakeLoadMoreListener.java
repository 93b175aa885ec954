/*
 * Asks the self-take presenter for more entries for the activity's goods id when the list's last
 * item becomes visible.
 */
package com.nd.android.store.view.activity;

import com.nd.sdp.imapp.fix.Hack;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * 上拉加载
 */

class SelfTakeLoadMoreListener implements RecyclerViewExt.OnLastItemVisibleListener {
    final SelfTakeSelectActivity activity;

    SelfTakeLoadMoreListener(SelfTakeSelectActivity activity) {
        super();
         this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onLastItemVisible() {
        // No end or in-progress check is made here; each time the last item shows, the presenter
        // is called.
        activity.mSelfTakePresenter.getMoreSelfTakeList(activity.mGoodsId);
    }
}
