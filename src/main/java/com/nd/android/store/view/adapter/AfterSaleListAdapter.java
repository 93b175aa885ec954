/*
 * Binds after-sale records into RecyclerView rows; each record pairs an order's details with its
 * refund info. Pages are appended to the shared data list through addDataToFooter, while the base
 * adapter drives the real create and bind methods. Each holder wires a click listener that opens
 * the detail screen and a control handler that writes status changes back into the list. Both read
 * the holder's live position.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.store.R;
import com.nd.android.store.util.DateUtils;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.view.base.StoreBaseAdapter;
import com.nd.android.store.view.bean.AfterSaleListItem;
import com.nd.android.store.view.itemview.AfterSaleControlView;
import com.nd.android.storesdk.bean.order.OrderAmountInfo;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.List;

public class AfterSaleListAdapter extends StoreBaseAdapter<AfterSaleListItem, AfterSaleListAdapter.AfterSaleViewHolder> {

    public AfterSaleListAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void addDataToFooter(List<AfterSaleListItem> data) {
        // A null page is ignored. No change notification is sent here, so the new rows appear only
        // when something refreshes the adapter.
        if (data != null) {
            getData().addAll(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.store_my_after_sale_adapter,parent, false);

        return new AfterSaleViewHolder(view);
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AfterSaleViewHolder holder = (AfterSaleViewHolder) viewHolder;
        AfterSaleListItem listItem = getItem(position);
        // A row whose item, order detail or sale info is missing is left unbound, so a recycled
        // holder keeps what it last showed.
        if (listItem != null && listItem.getOrderDetail() != null && listItem.getSaleInfo() != null) {
            OrderDetail orderDetail = listItem.getOrderDetail();
            AfterSaleInfo saleInfo = listItem.getSaleInfo();
            holder.statusView.setText(StoreUiUtils.getRefundActionText(mContext, saleInfo.getType()));
            if (orderDetail.getGoodsList() != null && !orderDetail.getGoodsList().isEmpty()) {
                // Only the first goods entry is shown, even when the order holds several; an order
                // with no goods skips title, description and image.
                OrderGoodsInfo goodsInfo = orderDetail.getGoodsList().get(0);
                holder.titleView.setText(goodsInfo.getGoodsName());
                // An empty attribute hides the description line entirely rather than leaving a
                // blank gap.
                if (TextUtils.isEmpty(goodsInfo.getGoodsAttribute())) {
                    holder.describeView.setVisibility(View.GONE);
                } else {
                    holder.describeView.setVisibility(View.VISIBLE);
                    holder.describeView.setText(goodsInfo.getGoodsAttribute());
                }
                // The image is cleared before loading, so a recycled row does not show the
                // previous item's picture while the new thumbnail arrives.
                holder.goodsImage.setImageDrawable(null);
                StoreUiUtils.loadUsualImage(mContext, goodsInfo.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_160, holder.goodsImage);
            }
            // Sale type 2 gets the spread-price label and every other type gets the refund label.
            // The same test picks the control view flags below.
            if (saleInfo.getType() == 2) {
                holder.returnTagView.setText(mContext.getString(R.string.store_spread_price));
            } else {
                holder.returnTagView.setText(mContext.getString(R.string.store_refund_tag));
            }
            // CHANNEL_CASH is used when the order has no total. Otherwise the first total's
            // currency prices both the order amount and the returned amount.
            String currency = "CHANNEL_CASH";
            if (orderDetail.getTotal() != null && !orderDetail.getTotal().isEmpty()) {
                OrderAmountInfo amountInfo = orderDetail.getTotal().get(0);
                currency = amountInfo.getCurrency();
            }
            holder.tailLayout.setVisibility(View.VISIBLE);
            holder.createTimeView.setText(DateUtils.formatTime(saleInfo.getCreateTime()));
            holder.priceView.setText(StoreUiUtils.getPriceByCurrency(mContext, currency, saleInfo.getOrderAmount()));
            holder.returnAmountView.setText(StoreUiUtils.getPriceByCurrency(mContext, currency, saleInfo.getAmount()));
            // The second flag passed to setData is true only for type 2, and the third is false in
            // both branches.
            if (saleInfo.getType() == 2) {
                holder.controlView.setData(saleInfo, true, false);
            } else {
                holder.controlView.setData(saleInfo, false, false);
            }
        }
    }

    /**
     * Caches the row's views once per inflated layout. The fields are private but reachable from
     * the enclosing adapter because it is the outer class.
     */
    public class AfterSaleViewHolder extends RecyclerView.ViewHolder {
        private TextView createTimeView;
        private TextView statusView;
        private TextView titleView;
        private TextView describeView;
        private TextView priceView;
        private TextView returnTagView;
        private TextView returnAmountView;
        private View goodsLayout;
        private View tailLayout;
        private ImageView goodsImage;
        private AfterSaleControlView controlView;

        public AfterSaleViewHolder(View view) {
            super(view);
            createTimeView = (TextView) view.findViewById(R.id.txt_create_time);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            describeView = (TextView) view.findViewById(R.id.tv_describe);
            goodsImage = (ImageView) view.findViewById(R.id.iv_goods);
            statusView = (TextView) view.findViewById(R.id.txt_status_describe);
            priceView = (TextView) view.findViewById(R.id.tv_price);
            returnTagView = (TextView) view.findViewById(R.id.tv_return_tag);
            returnAmountView = (TextView) view.findViewById(R.id.tv_return_amount);
            goodsLayout = view.findViewById(R.id.goods_layout);
            tailLayout = view.findViewById(R.id.tail_layout);
            // Both listeners get the holder itself rather than a position, so they resolve the
            // row's current position when they fire.
            goodsLayout.setOnClickListener(new AfterSaleItemClickListener(this, AfterSaleListAdapter.this));
            controlView = (AfterSaleControlView) view.findViewById(R.id.control_view);
            controlView.setAfterSaleControlListener(new AfterSaleControlHandler(this, AfterSaleListAdapter.this));
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
