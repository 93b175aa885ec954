/*
 * Outcome of a payment, passed to PayCallBack.onComplete.
 */
package com.nd.paysdk.model;

/**
 * 支付结果（Paying：已提交，结果确认中）。
 */
public enum PayState {
    Success, Paying, Cancel, Fail
}
