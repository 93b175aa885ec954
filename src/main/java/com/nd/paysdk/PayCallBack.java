/*
 * Single callback that reports how a payment ended.
 */
package com.nd.paysdk;

import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;

/**
 * 支付结束时的回调：凭据、结果状态、错误码和说明。
 */
public interface PayCallBack {

    /**
     * code and message give the error detail for the state.
     */
    void onComplete(ChargeInfo info, PayState state, int code, String message);
}
