/*
 * Caller-side state while an outgoing request is pending. A response with result 1 stops the
 * calling timer and moves to WAITINGACCEPT; any other result only marks the peer busy. An accept
 * notice records the callee's call id, confirms success to the peer, moves to WAITINGCOMM, reports
 * status 1 and starts the media call. A disconnect notice, a local hang-up or the calling timeout
 * tears the link down.
 */
package com.nd.android.video.call.sdk.state;

import android.util.Log;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.android.video.call.sdk.state.TelecomLink.CallStatusData;
import com.nd.android.video.call.sdk.state.TelecomLink.VideoTYPE;
import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallAcceptNtf;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallRsp;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgFactory;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.sdp.imapp.fix.Hack;

public class CallingState extends BaseTelecomState {
	private static final String TAG = "CallingState";

	public CallingState(TelecomLink telecomLink) {
		super(telecomLink);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void rcvCallQsp(TeleP2PBaseMsg msg) {
		TeleLinkParameter parameter = getLinkParameter();
		if (parameter == null) {
			return;
		}
		if (!(msg instanceof TeleP2PCallRsp)) {
			Log.e(TAG, "rcvCallQsp error type");
			return;
		}
		TeleP2PCallRsp rsp = (TeleP2PCallRsp) msg;

		// A result other than 1 does not end the call here. The busy flag is read when the calling
		// timer fires and chooses CALLEE_BUSY over CALLEE_NO_RSP.
		if (rsp.getResult() != 1) {
			parameter.setBusy(true);
		} else {
			/**
			 * 停止主叫方定时器
			 */
			telecomLink.stopCallingTimer();

			/**
			 * 设置link状态
			 */
			telecomLink.changeLinkState(TelecomLink.LinkStatus.WAITINGACCEPT);
		}

	}

	@Override
	public void rcvCallAcceptNtf(TeleP2PBaseMsg msg) {
		TeleLinkParameter parameter = getLinkParameter();
		if (parameter == null) {
			return;
		}

		if (!(msg instanceof TeleP2PCallAcceptNtf)) {
			Log.e(TAG, "rcvCallAcceptNtf error type");
			return;
		}

		TeleP2PCallAcceptNtf praNtf = (TeleP2PCallAcceptNtf) msg;
		/**
		 * 停止主叫方定时器
		 */
		telecomLink.stopCallingTimer();

		// Stores the call id and user from the notice. This overload keeps the call type set in
		// IdleState.doCall.
		parameter.setCallInfo(praNtf.getCallid(), praNtf.getFrom());

		TeleP2PBaseMsg cmdsucceedMsg = TelecomMsgFactory.createCommonMsg(telecomLink, "TELE_P2P_CALL_SUCCESS_NTF");
		telecomLink.sendMsg(cmdsucceedMsg);

		/**
		 * 设置link状态
		 */
		telecomLink.changeLinkState(TelecomLink.LinkStatus.WAITINGCOMM);
		
		telecomLink.notifyCallStatus(new CallStatusData(1, parameter.getPeerCallId()));
		String fromName = NameCache.instance.getUserNickName(telecomLink.getCurrentUid());
		String toName = NameCache.instance.getUserNickName(parameter.getPeerUser().getUid());
		String sid = _SyncDocManager.instance.getTelecomLink().getSessionID();
		// The two branches differ only in the video flag passed to call, which is true for
		// VIDEO_TYPE.
		if (parameter.getCallType() == TeleLinkParameter.VIDEO_TYPE) {
			MultimediaManager.getInstance().getmTelCallManager().call(praNtf.getCallid(), fromName, toName,
					true,
					sid);
		} else {
			MultimediaManager.getInstance().getmTelCallManager().call(praNtf.getCallid(), fromName, toName,
					false,
					sid);
		}
	}

	/**
	 * A disconnect notice in this state is handled as CALLEE_REFUSE without checking the sender,
	 * and no notice is sent back.
	 */
	@Override
	public void rcvCallDiscNtf(TeleP2PBaseMsg msg) {
		/**
		 * 停止主叫方定时器
		 */
		telecomLink.stopCallingTimer();

		clearLink(VideoTYPE.CALLEE_REFUSE);
	}

	@Override
	public void doDisc() {
		telecomLink.stopCallingTimer();

		super.doDisc();
	}

	/**
	 * If the busy flag is set, this reports status 2 and ends with CALLEE_BUSY. Otherwise it
	 * reports status 3 and ends with CALLEE_NO_RSP, so disconnect sends result 2 and clearLink
	 * reports status 3 a second time.
	 */
	@Override
	public void CallingTimerOut() {
		/**
		 * 被叫方无应答
		 */
		TeleLinkParameter parameter = getLinkParameter();
		if (parameter == null) {
			return;
		}
		if (parameter.isBusy()) {
			telecomLink.notifyCallStatus(new CallStatusData(2, null));
			disconnect(VideoTYPE.CALLEE_BUSY);
		} else {
			telecomLink.notifyCallStatus(new CallStatusData(3, null));
			disconnect(VideoTYPE.CALLEE_NO_RSP);
		}
	}
}
