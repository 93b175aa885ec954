/*
 * Handles payment results started from the order detail screen. A success posts an order-list
 * update event for real or virtual goods and moves the screen's status, then shows a toast and
 * opens the result screen. Cancel and failure open the result screen in its unsuccessful state,
 * while order creation, order failure and waiting do nothing. The activity's mOrderDetail must be
 * set before a payment completes.
 */
package com.nd.android.store.view.activity;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.store.R;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.pay.PaymentManager;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.sdp.imapp.fix.Hack;

class OrderDetailPayResultCallback implements PaymentManager.PaymentListener
{
     final OrderDetailActivity activity;
     
    OrderDetailPayResultCallback(OrderDetailActivity activity)
    {
        super();
        this.activity = activity;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Left empty, like onOrderFailed, so creating or failing an order changes nothing on this
     * screen.
     */
    @Override
    public void onOrderCreated()
    {
        
    }
    
    @Override
    public void onOrderFailed()
    {
        
    }
    
    @Override
    public void onPaySuccess()
    {
        // Only REAL and VIRTUAL goods post an update event; any other type still shows the toast
        // and result screen.
        ServiceConstants.GOODS_TYPE goodsType = ServiceConstants.getGoodsType(activity.mOrderDetail.getType());
        
        OrderListUpdateEvent event = new OrderListUpdateEvent();
        // The event carries the order id so receivers can tell which order changed.
        event.setOrderId(activity.mOrderDetail.getOrderId());
        
        if (goodsType == ServiceConstants.GOODS_TYPE.REAL)
        {
            // Real goods move to waiting-for-shipment, event type 1.
            event.setEventType(1);
            EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), event);
            activity.updateStatus(ServiceConstants.ORDER_STATUS.WAIT_SEND);
        }
        else if (goodsType == ServiceConstants.GOODS_TYPE.VIRTUAL)
        {
            // Virtual goods skip shipping and go straight to finished-receive, event type 4.
            event.setEventType(4);
            EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), event);
            activity.updateStatus(ServiceConstants.ORDER_STATUS.FINISH_RECEIVE);
        }
        
        // ToastUtils uses the application context, so the toast stays valid while the result
        // screen replaces this one.
        ToastUtils.showToast(R.string.store_pay_success);
        activity.toPayResultActivity(true);
    }
    
    /**
     * Waiting opens nothing; the result screen appears only after success, cancel or failure.
     */
    @Override
    public void onPayWaiting()
    {
        
    }
    
    @Override
    public void onPayCancel()
    {
        // Cancel and failure both show the result screen in its unsuccessful state.
        activity.toPayResultActivity(false);
    }
    
    @Override
    public void onPayFailed(String err)
    {
        // The error text is not shown; only the unsuccessful result screen opens.
        activity.toPayResultActivity(false);
    }
    
    
}
