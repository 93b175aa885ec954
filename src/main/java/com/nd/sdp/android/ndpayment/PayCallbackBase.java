/*
 * Starts a front-end payment through the 99 pay SDK from a server-issued CashPayParam and turns
 * the SDK's asynchronous result into calls on four abstract hooks. handlePayResult checks the
 * parameters, serializes the whole object to JSON with Jackson and passes it to Pay.doPay together
 * with an inner Handler. The SDK's onComplete posts the PayState as a Message; handleMessage
 * stores it in payState, logs it, calls the matching hook and posts a ClosePaymentEvent on the
 * default EventBus.
 */
package com.nd.sdp.android.ndpayment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.paysdk.Pay;
import com.nd.paysdk.PayCallBack;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;
import com.nd.sdp.android.ndpayment.callback.handler.BasePayHandler;
import com.nd.sdp.android.ndpayment.entity.CashPayParam;
import com.nd.sdp.android.ndpayment.entity.ClosePaymentEvent;
import com.nd.smartcan.commons.util.logger.Logger;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * 99支付回调基类
 *
 */
public abstract class PayCallbackBase extends BasePayHandler {

    /**
     * Holds the last PayState delivered by the SDK. It is written on the Handler's thread just
     * before the hook runs, so subclasses can read it inside their hooks.
     */
    protected PayState payState;

    /**
     * Returns an empty string when the result is null or when payment was started. It returns the
     * server's msg when errorCode is not "0" or payParams is missing or empty. It returns a fixed
     * text when JSON conversion fails, and in that case doPay is never called.
     */
    protected String handlePayResult(Context context, CashPayParam result) {
        String msg = "";
        if (result == null) {
            msg = "";
        } else if (!("0").equals(result.getErrorCode()) || result.getData()==null || result.getData().getPayParams()==null || result.getData().getPayParams().length()<=0) {
            msg = result.getMsg();
        } else {

            String str = "";
            try {
                ObjectMapper mapper = new ObjectMapper();
                str = mapper.writeValueAsString(result);
            } catch (JsonProcessingException e1) {
                Logger.e("PaymentCenterHelper", "前台支付失败:支付信息转换为json出错");
                msg = "支付信息转换为json出错";
                return msg;
            }

            Logger.i("PaymentCenterHelper", "调用99支付中心doPay方法");
            Pay.doPay(context, str, new PayCallbackHandler(this));
        }
        return msg;
    }

    protected abstract void onPaySuccess();

    protected abstract void onPayConfirming();

    protected abstract void onPayCancel();

    protected abstract void onPayFail();

    private class PayCallbackHandler extends Handler implements PayCallBack {
        WeakReference<PayCallbackBase> helperRef;

        public PayCallbackHandler(PayCallbackBase callback) {
            helperRef = new WeakReference<PayCallbackBase>(callback);
        }

        @Override
        public void onComplete(ChargeInfo chargeInfo, PayState payState, int arg2, String kjOrderId) {
            // onComplete may arrive on an SDK thread. Posting to this Handler moves processing to
            // the Looper of the thread that created it in handlePayResult.
            Message msg = new Message();
            msg.obj = payState;
            super.sendMessage(msg);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets the callback object be collected while the SDK still holds
            // the handler. If it is gone, or the message carries no PayState, the result is
            // dropped without any hook or event.
            PayCallbackBase helper = helperRef.get();
            if (msg == null || !(msg.obj instanceof PayState) || helper == null)
                return;
            helper.payState = (PayState) msg.obj;
            switch (helper.payState) {
                case Success:
                    Logger.i("PaymentCenterHelper", "前台支付返回值:支付成功");
                    onPaySuccess();
                    EventBus.getDefault().post(new ClosePaymentEvent());
                    break;
                case Paying:
                    //支付进行中
                    Logger.i("PaymentCenterHelper", "前台支付返回值:支付结果确认中");
                    onPayConfirming();
                    EventBus.getDefault().post(new ClosePaymentEvent());
                    break;
                case Cancel:
                    Logger.i("PaymentCenterHelper", "前台支付返回值:支付取消");
                    helper.onPayCancel();
                    EventBus.getDefault().post(new ClosePaymentEvent());
                    break;
                case Fail:
                    Logger.e("PaymentCenterHelper", "前台支付返回值:支付失败");
                    helper.onPayFail();
                    EventBus.getDefault().post(new ClosePaymentEvent());
                    break;
            }
        }
    }
}
