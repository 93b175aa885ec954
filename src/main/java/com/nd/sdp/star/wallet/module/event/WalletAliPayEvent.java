/*
 * Immutable carrier of one int result code, fixed at construction and read through getResultCode.
 */
package com.nd.sdp.star.wallet.module.event;

/**
 * 第三方支付结束后发到事件总线的结果：0 成功，1 等待确认，2 取消，其它失败。
 */
public class WalletAliPayEvent {

    private final int resultCode;

    public WalletAliPayEvent(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
