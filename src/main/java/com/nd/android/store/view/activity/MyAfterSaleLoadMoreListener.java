/*
 * Starts loading the next after-sale page when the list's last item comes into view.
 */
package com.nd.android.store.view.activity;

import com.nd.sdp.imapp.fix.Hack;

import widgets.RecyclerView.RecyclerViewExt;

class MyAfterSaleLoadMoreListener implements RecyclerViewExt.OnLastItemVisibleListener {
    final MyAfterSaleActivity myAfterSaleActivity;

    MyAfterSaleLoadMoreListener(MyAfterSaleActivity myAfterSaleActivity) {
        super();
        this.myAfterSaleActivity = myAfterSaleActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLastItemVisible() {
        // Skips the request while a page load is still running or once the screen has marked its
        // data as ended, so repeated scrolling does not post duplicate page requests.
        if (!myAfterSaleActivity.mbGettingMore && !myAfterSaleActivity.mIsDataEnd) {
            myAfterSaleActivity.loadAfterSale(false);
        }
    }
}
