/*
 * Forwards a tap on the after-sale entry of a MainItem to that item's ItemClick callback, and does
 * nothing while no callback is set.
 */
package com.nd.android.store.view.menu;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class MyAfterSaleClickListener implements View.OnClickListener {
    final MainItem mainItem;

    MyAfterSaleClickListener(MainItem mainItem) {
        this.mainItem = mainItem;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if(mainItem.mItemClick!=null){
            mainItem.mItemClick.onMyAfterClick();
        }
    }
}
