/*
 * Disconnect message carrying an int reason. The reason defaults to 0, the same value as
 * DISC_REASON_NORMAL, when it is never set.
 */
package com.nd.android.video.call.sdk.state.bean;

/**
 * 点对点通信通知消息
 */
public class TeleP2PCallDiscNtf extends TeleP2PBaseMsg {
    public static final int DISC_REASON_NORMAL = 0;
    public static final int DISC_REASON_JUS_ERROR = 1;
    public static final int DISC_REASON_TIME_OUT = 2;

    int reason = 0;

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }
}
