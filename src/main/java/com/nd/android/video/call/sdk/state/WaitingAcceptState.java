/*
 * Caller-side state while the accept notice is awaited. A valid accept notice stops the accept
 * timer, records the peer's call id and device, sends a call-success notice, moves the link to
 * WAITINGCOMM and reports status 1. A peer disconnect or a local hang-up stops the accept timer
 * first and then ends the call. An accept timeout ends the call through disconnect with
 * CALLEE_NO_RSP.
 */
package com.nd.android.video.call.sdk.state;

import com.nd.android.syncdoc.sdk.forces.ForceManager;
import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallAcceptNtf;
import com.nd.android.video.call.sdk.state.bean.TeleUser;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgFactory;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgType;
import com.nd.common.utils.DebugUtils;

/**
 * 功能: 主呼收到接受消息 临时状态
 */
public class WaitingAcceptState extends BaseTelecomState {

    private static final String TAG = "WaitingAcceptState";

    public WaitingAcceptState(TelecomLink telecomLink) {
        super(telecomLink);
    }

    @Override
    public void rcvCallAcceptNtf(TeleP2PBaseMsg teleP2PBaseMsg) {
        TeleLinkParameter linkParameter = getLinkParameter();
        if (linkParameter == null) {
            DebugUtils.loges(TAG, "linkParameter == null");
        } else if (!(teleP2PBaseMsg instanceof TeleP2PCallAcceptNtf)) {
            DebugUtils.loges(TAG, "rcvCallAcceptNtf error type");
        } else {

            telecomLink.stopAcceptNtfTimer();
            ForceManager.getInstance().modifyMediaRecord4P2P(linkParameter, TelecomLink.VideoTYPE.CALL_CMP);

            TeleP2PCallAcceptNtf acceptNtf = (TeleP2PCallAcceptNtf) teleP2PBaseMsg;
            TeleUser peerUser = acceptNtf.getFrom();
            // The device detail comes from the accept message and is copied onto its sender before
            // that sender is stored as the peer user.
            peerUser.setDevice_detail(acceptNtf.getDevice_detail());
            linkParameter.setCallInfo(acceptNtf.getCallid(), peerUser);
            TeleP2PBaseMsg callSuccess = TelecomMsgFactory.createCommonMsg(
                    telecomLink, TelecomMsgType.TELE_P2P_CALL_SUCCESS_NTF);
            telecomLink.sendMsg(callSuccess);
            telecomLink.changeLinkState(TelecomLink.LinkStatus.WAITINGCOMM);
            // Status 1 is reported together with the link parameter's peer call id, read after
            // setCallInfo has run.
            telecomLink.notifyCallStatus(new TelecomLink.CallStatusData(
                    1, linkParameter.getPeerCallId()));
        }
    }

    @Override
    public void rcvCallDiscNtf(TeleP2PBaseMsg teleP2PBaseMsg) {
        //对端挂断连接时触发
        telecomLink.stopAcceptNtfTimer();
        clearLink(TelecomLink.VideoTYPE.CALLEE_CANCEL);
    }

    @Override
    public void doDisc() {
        //主动挂断连接时触发
        telecomLink.stopAcceptNtfTimer();
        super.doDisc();
    }

    @Override
    public void AcceptNtfTimerOut() {
        //接受应答超时时触发
        disconnect(TelecomLink.VideoTYPE.CALLEE_NO_RSP);
    }
}
