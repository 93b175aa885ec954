/*
 * Adapts a list of OrderListItemVo orders to RecyclerViewHeaderFooterAdapter's intermediary
 * interface so that adapter can show order rows. The caller hands in the list through setData. The
 * adapter then asks getItemCount for the row count, getViewHolder to inflate
 * el_payct_list_item_order into a SimpleViewHolder, and populateViewHolder to copy one order's
 * name, display amount, order number and formatted pay time into that holder. Every row reports
 * view type 0.
 */
package com.nd.hy.android.elearning.paycomponent.view.orderlist;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.paycomponent.R;
import com.nd.hy.android.elearning.paycomponent.module.OrderListItemVo;
import com.nd.hy.android.elearning.paycomponent.utils.TimeFormat;
import com.nd.hy.android.elearning.paycomponent.widget.custom.RecyclerViewHeaderFooterAdapter;

import java.util.List;

public class OrderListInterMediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder> {

    /**
     * Held by reference and read on every bind; it stays null until setData is called, and
     * getItemCount reports that as zero rows.
     */
    private List<OrderListItemVo> orderList;
    private FragmentActivity mActivity;

    public OrderListInterMediary(FragmentActivity activity, View.OnClickListener onItemClickListener) {
        this.mActivity = activity;
    }

    /**
     * Only swaps the reference; nothing here tells the adapter to redraw, so the caller has to do
     * that after handing in new data.
     */
    public void setData(List<OrderListItemVo> orderList) {
        this.orderList = orderList;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_payct_list_item_order, parent, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders not created by getViewHolder are left untouched rather than cast.
        if (holder instanceof SimpleViewHolder) {
            SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
            bindLiveData(viewHolder, position);
        }
    }

    private void bindLiveData(SimpleViewHolder viewHolder, int position) {
        // position indexes orderList directly, so it must lie in 0..size-1. A null entry leaves
        // the holder's text views unchanged, so a recycled row keeps whatever text it showed
        // before.
        OrderListItemVo orderListItemVo = this.orderList.get(position);
        if (orderListItemVo !=null){
            viewHolder.mTvName.setText(orderListItemVo.getName());
            viewHolder.mTvMonoy.setText(orderListItemVo.getDisplayAmount());
            viewHolder.mTvNumber.setText(orderListItemVo.getOrderNo());
            viewHolder.mTvTime.setText(TimeFormat.formatToYmdhm(orderListItemVo.getPayTime()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return orderList == null ? 0 : orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Looks up the row's child views by id once per inflated row, so later binds reuse these
     * references without searching the row again.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        protected TextView         mTvName;
        protected TextView         mTvMonoy;
        protected TextView         mTvNumber;
        protected TextView         mTvTime;
        protected RelativeLayout mLlRoot;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvMonoy = (TextView) itemView.findViewById(R.id.tv_monoy);
            mTvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mLlRoot = (RelativeLayout) itemView.findViewById(R.id.ll_root);
        }
    }
}
