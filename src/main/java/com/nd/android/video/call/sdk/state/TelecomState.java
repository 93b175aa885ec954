/*
 * Interface for one state of a point-to-point call link, covering local call actions, received
 * signalling messages, timer expiries and data-connection events; each concrete state handles the
 * subset that matters to it.
 */
package com.nd.android.video.call.sdk.state;

import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;

/**
 * 类名: TelecomState
 * 功能: 点对点通讯的状态通讯接口类
 */
public interface TelecomState {
    //状态行为
    void doCall(String uid, int type);
    void doAccept();
    void doDisc();
    //消息处理
    void rcvCallQeq(TeleP2PBaseMsg teleP2PBaseMsg);
    void rcvCallQsp(TeleP2PBaseMsg teleP2PBaseMsg);
    void rcvCallAcceptNtf(TeleP2PBaseMsg teleP2PBaseMsg);
    void rcvCallDiscNtf(TeleP2PBaseMsg teleP2PBaseMsg);
    void rcvCallSuccessNtf(TeleP2PBaseMsg teleP2PBaseMsg);
    //超时事件
    void RingingTimerOut();
    void CallingTimerOut();
    void WaitingCommTimerOut();
    void AcceptNtfTimerOut();
    //tcp数据连接事件
    void CommConnected();
    void CommDisconnect();
}
