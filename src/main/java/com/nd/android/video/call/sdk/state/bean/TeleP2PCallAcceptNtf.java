/*
 * Accept message carrying the accepting side's call id and device detail. WaitingAcceptState
 * copies the device detail onto the sender user.
 */
package com.nd.android.video.call.sdk.state.bean;

/**
 * 点对点通信接受应答消息
 */
public class TeleP2PCallAcceptNtf extends TeleP2PBaseMsg {
    String callid;
    String device_detail;

    public String getCallid() {
        return callid;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }

    public String getDevice_detail() {
        return device_detail;
    }

    public void setDevice_detail(String device_detail) {
        this.device_detail = device_detail;
    }
}
