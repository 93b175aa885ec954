/*
 * Starting state with no call, from which an outgoing call is placed or an incoming request starts
 * ringing. doCall builds a caller parameter with a fresh session id, stores it on the link, sends
 * the request, switches to CALLING and has ForceManager create the media record. rcvCallQeq
 * answers result 2 while the engine is connecting or a conference is running. Otherwise it stores
 * a callee parameter under the request's session id, answers result 1, switches to RINGING and
 * notifies the UI.
 */
package com.nd.android.video.call.sdk.state;

import android.util.Log;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.forces.ForceManager;
import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallReq;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallRsp;
import com.nd.android.video.call.sdk.state.bean.TeleUser;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.VideoCompHelp;

public class IdleState extends BaseTelecomState {
	private static final String TAG = "IdleState";

	public IdleState(TelecomLink telecomLink) {
		super(telecomLink);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void doCall(String peerUid, int type) {
		// The peer's call id stays null until the accept notice arrives, and the peer type starts
		// at -1.
		String callId = null;
		TeleLinkParameter parameter = new TeleLinkParameter();
		parameter.setCallInfo(callId, new TeleUser(peerUid, -1), type);
		// The parameter is stored before the request is sent and the state changes, because the
		// handlers in CALLING read it through getLinkParameter.
		telecomLink.setLinkParameter(parameter);

		TeleP2PCallReq creq = TelecomMsgFactory.createCallReq(type, peerUid, parameter.getSessionid());
		telecomLink.sendMsg(peerUid, creq);

		/**
		 * 变换通话Link状态
		 */
		telecomLink.changeLinkState(TelecomLink.LinkStatus.CALLING);

		ForceManager.getInstance().createMediarecord4doCall(parameter, type);
	}

	@Override
	public void rcvCallQeq(TeleP2PBaseMsg msg) {
		// The busy checks run before the type check, so even a message of the wrong type gets a
		// result-2 reply.
		if (VideoCompHelp.isEngineConnecting()) {
			Log.e(TAG, "rcvCallQeq isEngineConnecting");
			TeleP2PCallRsp rsp = TelecomMsgFactory.createCallRsp(msg.getFrom(), msg.getSessionid(), 2);
			telecomLink.sendMsg(rsp);
			return;
		}

		if (_SyncDocManager.instance.getConferenceManager().isMeeting()) {
			Log.e(TAG, "rcvCallQeq in meeting");
			TeleP2PCallRsp rsp = TelecomMsgFactory.createCallRsp(msg.getFrom(), msg.getSessionid(), 2);
			telecomLink.sendMsg(rsp);
			return;
		}
		if (!(msg instanceof TeleP2PCallReq)) {
			Log.e(TAG, "rcvCallQeq error type");
			return;
		}

		TeleP2PCallReq creq = (TeleP2PCallReq) msg;
		
		// isCaller is false for this parameter, so clearLink later skips the media record and the
		// box message on this side.
		TeleLinkParameter parameter = new TeleLinkParameter(msg.getSessionid());
		parameter.setCallInfo(creq.getCallid(), creq.getFrom(), creq.getType());
		telecomLink.setLinkParameter(parameter);

		TeleP2PCallRsp rsp = TelecomMsgFactory.createCallRsp(msg.getFrom(), msg.getSessionid(), 1);
		telecomLink.sendMsg(rsp);

		/**
		 * 变换通话Link状态
		 */
		telecomLink.changeLinkState(TelecomLink.LinkStatus.RINGING);

		/**
		 * 通知界面
		 */
		telecomLink.notifyCalling(telecomLink.getCurrentUid(), msg.getFrom().getUid(), creq.getType());
	}

}
