/*
 * Waits for the data connection after the call is agreed. CommConnected stops the waiting timer,
 * moves the link to CALLED and starts heartbeats. A peer disconnect, local hang-up, timeout or
 * lost connection each end the call, each with its own VideoTYPE reason. A call-success notice
 * aimed at some other user or device type clears the link with CALL_NONE.
 */
package com.nd.android.video.call.sdk.state;

import android.util.Log;

import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;
import com.nd.android.video.call.sdk.state.bean.TeleUser;
import com.nd.common.utils.DebugUtils;

/**
 * 功能: 等待建立COMM状态
 */
public class WaitingCommState extends BaseTelecomState{

    private static final String TAG = "WaitingCommState";

    public WaitingCommState(TelecomLink telecomLink) {
        super(telecomLink);
    }

    @Override
    public void rcvCallSuccessNtf(TeleP2PBaseMsg teleP2PBaseMsg) {
        DebugUtils.logd(TAG,"接收点对点呼叫连接成功通知");
        TeleUser to = teleP2PBaseMsg.getTo();
        // A notice whose recipient is this uid with type SELF_TYPE (1) is only logged. One with a
        // different uid or type stops the timer and clears the link.
        if (to.getUid().equals(telecomLink.getCurrentUid()) && to.getType() == TeleUser.SELF_TYPE) {
            //判断重复处理情况
            Log.e(TAG,"rcvCallSuccessNtf is current User");
        } else {
            telecomLink.stopWaitingCommTimer();
            clearLink(TelecomLink.VideoTYPE.CALL_NONE);
        }
    }

    @Override
    public void rcvCallDiscNtf(TeleP2PBaseMsg teleP2PBaseMsg) {
        //对端挂断连接时触发
        telecomLink.stopWaitingCommTimer();
        clearLink(TelecomLink.VideoTYPE.CALLEE_CANCEL);
    }

    @Override
    public void doDisc() {
            telecomLink.stopWaitingCommTimer();
            super.doDisc();
    }

    @Override
    public void WaitingCommTimerOut() {
        // The timer has already fired here, so unlike the other handlers it is not stopped first.
        disconnect(TelecomLink.VideoTYPE.CALL_NO_CONNECT);
    }

    @Override
    public void CommConnected() {
        telecomLink.stopWaitingCommTimer();
        telecomLink.changeLinkState(TelecomLink.LinkStatus.CALLED);
        telecomLink.createHeartbeats();
    }

    @Override
    public void CommDisconnect() {
        telecomLink.stopWaitingCommTimer();
        disconnect(TelecomLink.VideoTYPE.CALL_DATA_CONNECT_FAILED);
    }
}
