/*
 * Call request holding the caller's call id, call type, callee uid and caller nickname, as
 * createCallReq fills them.
 */
package com.nd.android.video.call.sdk.state.bean;

/**
 * 点对点通信请求消息
 */
public class TeleP2PCallReq extends TeleP2PBaseMsg {
    String callid;
    int type;
    String call;
    String name;

    public int getType() {
        return type;
    }

    public String getCallid() {
        return callid;
    }
}
