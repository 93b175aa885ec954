/*
 * Reports the final outcome of a payment to the rest of the app as a "payment_event_pay_result"
 * event. Each notify method first posts a ClosePaymentEvent, then fills the shared static
 * resultParams map with result, code, a localized name, source_component_id and order_id. If
 * PayAckManager holds a PaySideUsedAck for the order id, the map goes to that ack; otherwise it is
 * broadcast through AppFactory.triggerEvent. getLocalizedMessage maps fixed keys to string
 * resources for the name field.
 */
package com.nd.sdp.android.ndpayment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.ndpayment.entity.ClosePaymentEvent;
import com.nd.sdp.android.pay.ack.PayAckManager;
import com.nd.sdp.android.pay.ack.PaySideUsedAck;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import de.greenrobot.event.EventBus;

public class PayResultNotification {

    private static final int wechatNotInstalledRes;
    private static final int paySuccessRes;
    private static final int payFailRes;
    private static final int payCancelRes;
    private static final int payWaitingRes;
    private static final int payNotSupportRes;
    public static String sourceComponentId = null;
    public static String pendingOrderId = null;

    /**
     * One map is reused by every notify call, so each call overwrites the previous values and
     * listeners receive the same instance each time. All five notify methods write the same five
     * keys, so none of those keys keeps a value from an earlier call.
     */
    public static MapScriptable<String, String> resultParams = new MapScriptable<>();

    static {
        // Resource ids are read once, when the class is initialized.
        wechatNotInstalledRes = R.string.module_ndpayment_please_installed_wechat_app;
        paySuccessRes = R.string.module_ndpayment_pay_success;
        payFailRes = R.string.module_ndpayment_pay_fail;
        payCancelRes = R.string.module_ndpayment_pay_cancel;
        payWaitingRes = R.string.module_ndpayment_pay_waiting;
        payNotSupportRes = R.string.module_ndpayment_pay_apply_not_surpport;
    }


    public static void notifySuccess(Context mContext,String strOrderId){
        EventBus.getDefault().post(new ClosePaymentEvent());
        // result is true only in this method; the waiting, cancel, fail and not-supported paths
        // all report false.
        resultParams.put("result", true);
        resultParams.put("code","PAYMENT/PAY_SUCCESS");
        resultParams.put("name",getLocalizedMessage(mContext,"PAY_SUCCESS"));
        // Uses whatever value the static sourceComponentId holds at call time, which is null until
        // it is assigned.
        resultParams.put("source_component_id", sourceComponentId);
        resultParams.put("order_id",strOrderId);
        // An order-specific ack takes precedence: when one is registered for this order id, the
        // result is delivered through it and the global AppFactory event is not triggered.
        PaySideUsedAck ack = PayAckManager.getInstance().getPaySideAck(strOrderId);
        if(ack!=null){
            ack.doPayResultWithoutAck("payment_event_pay_result", resultParams);
        }else{
            AppFactory.instance().triggerEvent(mContext, "payment_event_pay_result", resultParams);
        }
    }

    public static void notifyFail(Context mContext,String strErrMsg,String strOrderId){
        EventBus.getDefault().post(new ClosePaymentEvent());
        resultParams.put("result", false);
        resultParams.put("code","PAYMENT/PAY_FAIL");
        // A non-empty error text is passed through getLocalizedMessage. That method translates a
        // known key such as "PLEASE_INSTALLED_WECHAT_APP" to its resource string and returns any
        // other text unchanged, so "timeout" is reported as "timeout". A null or empty text falls
        // back to the PAY_FAIL string.
        if(!TextUtils.isEmpty(strErrMsg)){
            resultParams.put("name",getLocalizedMessage(mContext,strErrMsg));
        }else{
            resultParams.put("name",getLocalizedMessage(mContext,"PAY_FAIL"));
        }

        resultParams.put("source_component_id",sourceComponentId);
        resultParams.put("order_id",strOrderId);
        PaySideUsedAck ack = PayAckManager.getInstance().getPaySideAck(strOrderId);
        if(ack!=null){
            ack.doPayResultWithoutAck("payment_event_pay_result", resultParams);
        }else{
            AppFactory.instance().triggerEvent(mContext, "payment_event_pay_result", resultParams);
        }
    }

    public static void notifyCancel(Context mContext,String strOrderId){
        EventBus.getDefault().post(new ClosePaymentEvent());
        resultParams.put("result", false);
        resultParams.put("code","PAYMENT/PAY_CANCEL");
        resultParams.put("name", getLocalizedMessage(mContext,"PAY_CANCEL"));
        resultParams.put("source_component_id", sourceComponentId);
        resultParams.put("order_id",strOrderId);
        PaySideUsedAck ack = PayAckManager.getInstance().getPaySideAck(strOrderId);
        if(ack!=null){
            ack.doPayResultWithoutAck("payment_event_pay_result", resultParams);
        }else{
            AppFactory.instance().triggerEvent(mContext, "payment_event_pay_result", resultParams);
        }
    }

    public static void notifyWaiting(Context mContext,String strOrderId){
        EventBus.getDefault().post(new ClosePaymentEvent());
        // Waiting is reported with result false and its own code, so listeners must check code to
        // tell a pending payment from a failure.
        resultParams.put("result", false);
        resultParams.put("code","PAYMENT/PAY_WAITING");
        resultParams.put("name",getLocalizedMessage(mContext,"PAY_WAITING"));
        resultParams.put("source_component_id", sourceComponentId);
        resultParams.put("order_id",strOrderId);
        PaySideUsedAck ack = PayAckManager.getInstance().getPaySideAck(strOrderId);
        if(ack!=null){
            ack.doPayResultWithoutAck("payment_event_pay_result", resultParams);
        }else{
            AppFactory.instance().triggerEvent(mContext, "payment_event_pay_result", resultParams);
        }
    }

    /**
     * Unlike the other notify methods, this one takes source_component_id from the caller's param
     * map instead of the static field. A null param, a non-String value or any failure while
     * notifying is caught and logged, and the steps after the failure are skipped.
     */
    public static void notifyNotSupported(Context context,MapScriptable param,String strOrderId) {

        try {
            EventBus.getDefault().post(new ClosePaymentEvent());
            resultParams.put("result", false);
            resultParams.put("code","PAYMENT/PAY_NOT_SUPPORT");
            resultParams.put("name", getLocalizedMessage(context,"PAY_NOT_SUPPORT"));
            resultParams.put("source_component_id", (String) param.get("source_component_id"));
            resultParams.put("order_id",strOrderId);
            PaySideUsedAck ack = PayAckManager.getInstance().getPaySideAck(strOrderId);
            if(ack!=null){
                ack.doPayResultWithoutAck("payment_event_pay_result",resultParams);
            }else{
                AppFactory.instance().triggerEvent(context, "payment_event_pay_result", resultParams);
            }
        } catch (Exception e) {
            Log.e("PayResultNotification",e.getMessage());
            e.printStackTrace();
        }
    }

    @NonNull
    private static String getLocalizedMessage(Context mContext,String errMsg){
        String strErrMsg = errMsg;
        switch (strErrMsg){
            case "PLEASE_INSTALLED_WECHAT_APP":
                strErrMsg = mContext.getString(wechatNotInstalledRes);
                break;
            case "PAY_SUCCESS":
                strErrMsg = mContext.getString(paySuccessRes);
                break;
            case "PAY_FAIL":
                strErrMsg = mContext.getString(payFailRes);
                break;
            case "PAY_CANCEL":
                strErrMsg = mContext.getString(payCancelRes);
                break;
            case "PAY_WAITING":
                strErrMsg = mContext.getString(payWaitingRes);
                break;
            case "PAY_NOT_SUPPORT":
                strErrMsg = mContext.getString(payNotSupportRes);
                break;
        }
        return strErrMsg;
    }
}
