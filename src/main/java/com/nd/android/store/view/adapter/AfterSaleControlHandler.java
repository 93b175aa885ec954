/*
 * Relays actions from an after-sale row's control view back to the list adapter. It finds the
 * row's item through the holder's current adapter position, not a position fixed when the handler
 * was created.
 */
package com.nd.android.store.view.adapter;

import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.store.view.itemview.AfterSaleControlView;
import com.nd.sdp.imapp.fix.Hack;

class AfterSaleControlHandler implements AfterSaleControlView.AfterSaleControlListener {
    final AfterSaleListAdapter adapter;
    final AfterSaleListAdapter.AfterSaleViewHolder holder;

    AfterSaleControlHandler(AfterSaleListAdapter.AfterSaleViewHolder afterSaleViewHolder, AfterSaleListAdapter afterSaleListAdapter) {
        this.holder = afterSaleViewHolder;
        this.adapter = afterSaleListAdapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void contactCustomer() {
    }

    @Override
    public void finishExchange(AfterSaleInfo afterSaleInfo) {
        // Only the status of the given info is copied onto the item in this row. The whole list is
        // then rebound so the row redraws with the new status.
        this.adapter.getItem(this.holder.getAdapterPosition()).getSaleInfo().setStatus(afterSaleInfo.getStatus());
        this.adapter.notifyDataSetChanged();
    }
}
