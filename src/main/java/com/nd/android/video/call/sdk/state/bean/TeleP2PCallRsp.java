/*
 * Reply to a peer-to-peer call request, carrying only the result code.
 */
package com.nd.android.video.call.sdk.state.bean;

/**
 * 点对点通信请求的应答：result 为1表示可以接通，其他值表示忙
 */
public class TeleP2PCallRsp extends TeleP2PBaseMsg {
    int result;

    public int getResult() {
        return result;
    }
}
