/*
 * Constants for reporting payment acknowledgements: an event suffix and event names, a callback
 * wait time, the development report endpoint and order status codes.
 */
package com.nd.sdp.android.pay.ack;

/**
 * Ack常量类
 */
public final class PayACKConstants {
    public static final String PAY_EVENT_FLAG = "_ACK"; //操作标识
    public static final String PAYMENT_ACK_EVENT_RECEIVE_PAY = "PAYMENT_ACK_EVENT_RECEIVE_PAY"; //事件常量
    public static final String PAYMENT_ACK_EVENT_RECEIVE_PAY_RESULT = "payment_ack_event_receive_pay_result";
    /**
     * Milliseconds, so 3000 is three seconds.
     */
    public static final int PAY_ACK_WAIT_TIME_MS = 3000; //支付回调等待时间
    public static final String SERVER_ACK_URL = "http://ack-dev.example/v0.1/ack/wallet/clientErrorLog";

    /**
     * Status codes are strings, like the order_status value of an acknowledgement report.
     */
    public static final String PAY_RESULT_SUCCESS = "1"; //支付成功
    public static final String PAY_RESULT_FAILED = "2"; //支付失败
    public static final String PAY_RESULT_TO_PAY = "0"; //待支付

    public PayACKConstants() {
        //do nothing
    }

}
