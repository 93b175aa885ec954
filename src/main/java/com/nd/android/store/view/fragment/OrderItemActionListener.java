/*
 * Turns the order list's row buttons into actions: delivery or pickup tracking,
 * OrderListUpdateEvent posts on the event bus, the comment screen, and payment. Before paying, the
 * chosen summary is stored in mSelectedOrderSummary, which PayResultCallback later reads to build
 * its success event.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.store.R;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.util.EventReporter;
import com.nd.android.store.view.activity.CommentActivity;
import com.nd.android.store.view.activity.PreviewFlowActivity;
import com.nd.android.store.view.adapter.OrderListAdapter;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;

import utils.AfWebViewUtils;

class OrderItemActionListener implements OrderListAdapter.OrderActionListener {
    final OrdersFragment fragment;


    OrderItemActionListener(OrdersFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRemindClicked(OrderSummary summary, int position) {
        // Pickup type 0 with delivery data opens the delivery trace in a web view, and type 1
        // opens the pickup flow. Type 0 without delivery, or any other type, does nothing.
        if (summary.getPickupType() == 0 && summary.getDelivery() != null) {
            EventReporter.getInstance().reportEvent(this.fragment.getContext(), "social_shop_expressLogistics_view");
            AfWebViewUtils.startAfWebView(this.fragment.getActivity(), summary.getDelivery().getDeliveryTrace(),
                    this.fragment.getString(R.string.store_logistics_info));
        } else if (summary.getPickupType() == 1) {
            EventReporter.getInstance().reportEvent(this.fragment.getContext(), "social_shop_selfTakeLogistics_view");
            // An order with no goods passes null goods info to the pickup screen instead of
            // failing.
            OrderGoodsInfo goodsInfo = summary.getGoodsList() != null && !summary.getGoodsList().isEmpty()
                    ? (OrderGoodsInfo) summary.getGoodsList().get(0) : null;
            PreviewFlowActivity.start(this.fragment.getActivity(), summary.getOrderId(), summary.getStatus(), this.fragment.mAdapter
                    .getCommentOper(summary.getOrderId()), goodsInfo);
        }

    }

    @Override
    public void onCommentClicked(OrderSummary summary, int position) {
    }

    @Override
    public void onPayClicked(OrderSummary summary, int position) {
        // Type 2 event carrying only the order id; no tag is attached.
        EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), new OrderListUpdateEvent(2,
                summary.getOrderId()));
    }

    @Override
    public void onCancelClicked(OrderSummary summary, int position) {
        // Without goods nothing opens; otherwise the first goods' id, name, thumbnail, attribute
        // and price are handed to CommentActivity.
        if (summary.getGoodsList() != null && !summary.getGoodsList().isEmpty()) {
            OrderGoodsInfo goodsInfo = (OrderGoodsInfo) summary.getGoodsList().get(0);
            CommentActivity.start(this.fragment.getActivity(), goodsInfo.getGoodsId(), summary.getOrderId(), goodsInfo.getGoodsName(),
                    goodsInfo.getThumbnail(),
                    goodsInfo.getGoodsAttribute(), (ArrayList) goodsInfo.getPrice());
        }

    }

    @Override
    public void onConfirmReceiptClicked(OrderSummary summary, int position) {
        OrderListUpdateEvent event = new OrderListUpdateEvent(4, summary.getOrderId());
        // The summary rides as the tag, so receivers get the whole order and not just its id.
        event.setTag(summary);
        EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), event);
    }

    @Override
    public void onDeleteClicked(OrderSummary summary, int position) {
        HashMap params = new HashMap();
        // Assumes at least one goods entry; an empty list throws here before any payment starts.
        params.put("goodsId", ((OrderGoodsInfo) summary.getGoodsList().get(0)).getGoodsId());
        EventReporter.getInstance().reportEventWithParams(this.fragment.getActivity(), "social_shop_orderDetail_waitPaying_click",
                params);
        // Stored before paying, so PayResultCallback can read the order id and type when the
        // result comes back.
        this.fragment.mSelectedOrderSummary = summary;
        if (summary.getPayInfo() != null) {
            this.fragment.mPayUtil.payOrder(this.fragment.mSelectedOrderSummary.getOrderId(), summary.getPayInfo()
                    .getPayChannel());
        }

    }

    @Override
    public void onOrderClicked() {
        // Goes through the static mActivityCallBack, so the flag is set on the one object held by
        // the fragment class rather than on this fragment's own state.
        OrdersFragment.mActivityCallBack.setShouldHandlePayResult(false);
    }
}
