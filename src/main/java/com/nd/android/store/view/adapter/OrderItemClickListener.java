/*
 * Opens the detail screen for the tapped order row, then tells the adapter's action listener, if
 * any, that an order was clicked.
 */
package com.nd.android.store.view.adapter;

import android.view.View;

import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.sdp.imapp.fix.Hack;

class OrderItemClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final OrderListAdapter.OrderViewHolder holder;

    OrderItemClickListener(OrderListAdapter.OrderViewHolder orderViewHolder, OrderListAdapter orderListAdapter) {
        this.holder = orderViewHolder;
        this.adapter = orderListAdapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // Reads the live adapter position; during removal it can be -1, so the click is ignored then.
        int position = this.holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        // The order is looked up at click time, so a shifted or recycled holder opens the order it
        // currently shows. The detail screen starts before the listener is notified.
        OrderSummary orderSummary = this.adapter.getData().get(position);
        this.adapter.openOrderDetail(orderSummary.getOrderId());
        if (this.adapter.actionListener != null) {
            this.adapter.actionListener.onOrderClicked();
        }
    }
}
