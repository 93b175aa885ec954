/*
 * Shows goods two per RecyclerView row, built on the load-more base adapter's getRealItemCount,
 * onCreateRealViewHolder and onBindRealViewHolder hooks. Row i shows goods at indexes 2i and 2i+1,
 * and the row count is the goods count divided by two, rounded up. setGoods keeps the caller's
 * list reference. addGoods, clearGoods and onDestroy then change that same list in place. Every
 * change calls notifyDataSetChanged, so the whole list is rebound.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;

import java.util.ArrayList;
import java.util.List;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

/**
 * 商品列表,每行显示两个商品
 */
public class GoodsListAdapter extends LoadMoreRecycleViewAdapter {

    private List<GoodsSummaryInfo> goods;
    private Context context;

    private LayoutInflater inflater;


    public GoodsListAdapter(Context context) {
        super(context);
        this.context = context;

        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Clears the list and drops the reference, so later counts return 0 until new goods are set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (goods != null) {
            goods.clear();
            goods = null;
        }
    }

    /**
     * The reference is stored, not copied, so later addGoods or clearGoods calls change the
     * caller's list too.
     */
    public void setGoods(List<GoodsSummaryInfo> data) {
        this.goods = data;
        notifyDataSetChanged();
    }

    /**
     * A null argument does nothing at all; otherwise the list is created on first use and the new
     * goods are appended.
     */
    public void addGoods(List<GoodsSummaryInfo> data) {
        if (data != null) {
            if (goods == null) {
                goods = new ArrayList<>();
            }
            goods.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clearGoods() {
        if (goods != null) {
            goods.clear();
        }
        notifyDataSetChanged();
    }

    public int getGoodsCount() {
        return goods != null ? goods.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * All rows share one layout, a single goods-pair view.
     */
    @Override
    public int getRealItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup viewGroup, int i) {
        StoreGoodsItemView itemView = new StoreGoodsItemView(context);
        return new GoodsViewHolder(itemView);
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder holder, int i) {
        GoodsViewHolder viewHolder = (GoodsViewHolder)holder;
        bindItem(viewHolder, i);
    }

    public void bindItem(final GoodsViewHolder viewHolder, int i) {

        // Only the last row can be half full. With 5 goods there are 3 rows, and row 2 binds
        // goods[4] with null. With 4 goods, row 1 binds goods[2] and goods[3].
        if (i == getRealItemCount() - 1 && goods.size() % 2 != 0)
            viewHolder.goodsView.setData(goods.get(i * 2) , null);
        else
            viewHolder.goodsView.setData(goods.get(i * 2) , goods.get(i * 2 + 1));
    }

    @Override
    public int getRealItemCount() {
        if (goods == null) {
            return 0;
        }

        // Integer division rounds up: 5 goods give (5+1)/2 = 3 rows, and 4 give (4+1)/2 = 2.
        return (goods.size() +1) / 2;
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {

        StoreGoodsItemView goodsView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            goodsView = (StoreGoodsItemView)itemView;
        }
    }
}
