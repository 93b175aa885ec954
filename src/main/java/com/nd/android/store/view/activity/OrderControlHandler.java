/*
 * Reacts to the action buttons of the order detail screen by reading the loaded mOrderDetail and
 * opening the matching screen, dialog or payment flow. Several actions post an
 * OrderListUpdateEvent under the event class's simple name so that listeners on that name can
 * react; the integer is the event type. Most handlers dereference mOrderDetail without a null
 * check, so the detail must be loaded first.
 */
package com.nd.android.store.view.activity;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.store.R;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.util.EventReporter;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.view.itemview.OrderControlView;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import utils.AfWebViewUtils;

class OrderControlHandler implements OrderControlView.OrderControlListener
{
     final OrderDetailActivity activity;
     
    OrderControlHandler(OrderDetailActivity activity)
    {
        super();
        this.activity = activity;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void onDelete(OrderSummary summary)
    {
        // Event type 2 carries mOrderId, not the loaded detail's id, so this works even if
        // mOrderDetail was never loaded.
        EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), new OrderListUpdateEvent(2,
                activity.mOrderId));
        activity.finish();
    }
    
    @Override
    public void onComment()
    {
        // Only the first goods entry is commented on, and a null or empty goods list makes the
        // button do nothing. The raw ArrayList cast needs getPrice to return an ArrayList.
        if (activity.mOrderDetail.getGoodsList() != null && !activity.mOrderDetail.getGoodsList().isEmpty())
        {
            OrderGoodsInfo goodsInfo = activity.mOrderDetail.getGoodsList().get(0);
            CommentActivity.start(activity, goodsInfo.getGoodsId(),
                    activity.mOrderDetail.getOrderId(),
                    goodsInfo.getGoodsName(),
                    goodsInfo.getThumbnail(),
                    goodsInfo.getGoodsAttribute(),
                    (ArrayList)goodsInfo.getPrice());
        }
    }
    
    @Override
    public void onReceive()
    {
        // Event type 4 uses the detail's own order id, and the status is then set to
        // FINISH_RECEIVE locally without reloading the order.
        OrderListUpdateEvent event = new OrderListUpdateEvent(4, activity.mOrderDetail
                .getOrderId());
        EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), event);
        activity.updateStatus(ServiceConstants.ORDER_STATUS.FINISH_RECEIVE);
        
        // Comment info is fetched only when none is cached, so a screen that already holds comment
        // records does not request them again.
        if (activity.mCommentMap == null || activity.mCommentMap.isEmpty())
        {
            activity.getCommentInfo();
        }
    }
    
    @Override
    public void onGoPay()
    {
        // Payment needs pay info, and the analytics report reads the first goods entry without a
        // check, so a non-empty goods list is assumed.
        if (activity.mOrderDetail.getPayInfo() != null)
        {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("goodsId", activity.mOrderDetail.getGoodsList().get(0).getGoodsId());
            EventReporter.getInstance().reportEventWithParams(activity, "social_shop_orderDetail_waitPaying_click", map);
            activity.mPayUtil.payOrder(activity.mOrderDetail.getOrderId(), activity.mOrderDetail.getPayInfo().getPayChannel());
        }
    }
    
    @Override
    public void onRefund()
    {
        
    }
    
    @Override
    public void onPreviewFlow()
    {
        // 快递
        if (activity.mOrderDetail.getPickupType() == 0 && activity.mOrderDetail.getDelivery() != null)
        {
            // Pickup type 0 with delivery data opens the courier trace in a web view. Type 0
            // without delivery data, or any type other than 0 and 1, does nothing.
            EventReporter.getInstance().reportEvent(activity, "social_shop_expressLogistics_view");
            AfWebViewUtils.startAfWebView(activity, activity.mOrderDetail.getDelivery().getDeliveryTrace(), activity.getString(R.string.store_logistics_info));
        }
        // 自提
        else if (activity.mOrderDetail.getPickupType() == 1)
        {
            EventReporter.getInstance().reportEvent(activity, "social_shop_selfTakeLogistics_view");
            OrderGoodsInfo goodsInfo = null;
            if (activity.mOrderDetail.getGoodsList() != null && !activity.mOrderDetail.getGoodsList().isEmpty())
            {
                goodsInfo = activity.mOrderDetail.getGoodsList().get(0);
            }
            // Self-pickup opens the flow screen even with no goods and then passes null goods
            // info, along with the order status and comment status.
            PreviewFlowActivity.start(activity, activity.mOrderDetail.getOrderId(), activity.mOrderDetail.getStatus(), activity.getCommentStatus(), goodsInfo);
        }
    }
    
    @Override
    public void onAfterSale()
    {
        ChangingOrRefundingActivity.skiptoChangingOrRefundingActivity(activity, activity.mOrderDetail);
    }
    
    @Override
    public void onCancelOrder(String orderId)
    {
        // A new dialog is built on each call and kept in mCancelDlg, where
        // CancelOrderDialogCallback dismisses it.
        activity.mCancelDlg = StoreUiUtils.createTwoButtonDialog(activity,
                activity.getString(R.string.store_cancel_order_tip),
                R.string.store_cancel_order_cancel,
                R.string.store_cancel_order_confirm,
                new CancelOrderDialogCallback(this));
        activity.mCancelDlg.show();
    }
}
