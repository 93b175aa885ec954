/*
 * Opens the goods detail screen for the goods item bound to a search-result row when that row is
 * tapped.
 */
package com.nd.android.store.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.store.view.activity.NewStoreGoodsDetailActivity;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.sdp.imapp.fix.Hack;

class GoodsItemClickListener  implements View.OnClickListener {

    final NetSearchProvider provider;
    final RecyclerView.ViewHolder holder;
    final GoodsSummaryInfo info;

    GoodsItemClickListener(NetSearchProvider provider,RecyclerView.ViewHolder holder,GoodsSummaryInfo info) {
        this.provider = provider;
        this.holder = holder;
        this.info = info;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The context comes from the row's own view, and only the goods id is passed on.
        NewStoreGoodsDetailActivity.start(holder.itemView.getContext(),info.getId());
    }
}
