/*
 * Opens the after-sale detail screen for the row whose goods area was tapped. It passes the
 * adapter's item at the holder's position read at click time.
 */
package com.nd.android.store.view.adapter;

import android.view.View;

import com.nd.android.store.view.activity.AfterSaleDetailActivity;
import com.nd.android.store.view.bean.AfterSaleListItem;
import com.nd.sdp.imapp.fix.Hack;

class AfterSaleItemClickListener implements View.OnClickListener {
    final AfterSaleListAdapter adapter;
    final AfterSaleListAdapter.AfterSaleViewHolder holder;

    AfterSaleItemClickListener(AfterSaleListAdapter.AfterSaleViewHolder afterSaleViewHolder, AfterSaleListAdapter afterSaleListAdapter) {
        this.holder = afterSaleViewHolder;
        this.adapter = afterSaleListAdapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // Uses the live adapter position; a row being removed can report NO_POSITION (-1), so
        // such clicks are ignored.
        int position = this.holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        // The detail screen is started from the adapter's context rather than the clicked view's.
        // The raw list entry is cast to AfterSaleListItem.
        AfterSaleDetailActivity.start(this.adapter.mContext, (AfterSaleListItem) this.adapter.getData().get(position));
    }
}
