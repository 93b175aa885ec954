package com.nd.sdp.android.ndpayment.entity;

/**
 * Posted on the EventBus when a payment has ended (paid, failed, cancelled): the payment screens
 * close themselves.
 */
public class ClosePaymentEvent {
}
