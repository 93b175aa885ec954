/*
 * Forwards the buttons of an order row to the adapter's actionListener, passing the order at the
 * holder's current adapter position along with that position. The position is read when the button
 * is pressed, not when the row was bound, so the right order is used after rows shift. When
 * actionListener is null, nothing is forwarded. onCancelOrder and onAfterSale do nothing.
 * onReceive also marks the order as finished in the adapter's data and refreshes the list.
 */
package com.nd.android.store.view.adapter;

import com.nd.android.store.view.itemview.OrderControlView;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.order.OrderSummary;

/**
 * 订单操作控制器
 */
class OrderControlHandler implements OrderControlView.OrderControlListener {

    final OrderListAdapter.OrderViewHolder viewHolder;
    final OrderListAdapter orderAdapter;

    OrderControlHandler(OrderListAdapter.OrderViewHolder viewHolder, OrderListAdapter orderAdapter) {
        this.viewHolder = viewHolder;
        this.orderAdapter = orderAdapter;
    }


    @Override
    public void onGoPay() {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is no longer
        // bound to a position.
        int p = viewHolder.getAdapterPosition();
        OrderSummary order = orderAdapter.getItem(viewHolder.getAdapterPosition());

        if (orderAdapter.actionListener != null) {
            orderAdapter.actionListener.onPayClicked(order, p);
        }
    }

    @Override
    public void onCancelOrder(String orderId) {
    }

    /**
     * The passed orderSummary is not used; the order is looked up again by the holder's position.
     */
    @Override
    public void onDelete(OrderSummary orderSummary) {
        if (orderAdapter.actionListener != null) {
            int p = viewHolder.getAdapterPosition();
            orderAdapter.actionListener.onDeleteClicked(orderAdapter.getItem(viewHolder.getAdapterPosition()), p);
        }
    }

    @Override
    public void onRefund() {
        int p = viewHolder.getAdapterPosition();
        if (orderAdapter.actionListener != null) {
            orderAdapter.actionListener.onCancelClicked(orderAdapter.getItem(viewHolder.getAdapterPosition()), p);
        }
    }

    @Override
    public void onComment() {
        int p = viewHolder.getAdapterPosition();
        if (orderAdapter.actionListener != null) {
            orderAdapter.actionListener.onCommentClicked(orderAdapter.getItem(viewHolder.getAdapterPosition()), p);
        }
    }

    @Override
    public void onReceive() {
        // Stops here when the holder has no position (-1), before that value would be used as a
        // list index.
        if (viewHolder.getAdapterPosition() < 0) {
            return;
        }
        OrderSummary orderSummary = orderAdapter.getData().get(viewHolder.getAdapterPosition());
        // The status is changed in the adapter's data before the listener is called.
        orderSummary.setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.FINISH_RECEIVE));
        int p = viewHolder.getAdapterPosition();
        if (orderAdapter.actionListener != null) {
            orderAdapter.actionListener.onConfirmReceiptClicked(orderAdapter.getItem(viewHolder.getAdapterPosition()), p);
        }
        // Rebinds every row so the changed status is shown.
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAfterSale() {

    }

    /**
     * The flow-preview button is forwarded as onRemindClicked.
     */
    @Override
    public void onPreviewFlow() {
        int p = viewHolder.getAdapterPosition();
        if (orderAdapter.actionListener != null) {
            orderAdapter.actionListener.onRemindClicked(orderAdapter.getItem(viewHolder.getAdapterPosition()), p);
        }
    }
}
