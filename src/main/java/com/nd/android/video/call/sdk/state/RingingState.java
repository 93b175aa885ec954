/*
 * Callee-side state while an incoming call rings. Accepting stops the ringing timer, sends an
 * accept notice and moves to WAITINGCOMM. A caller disconnect, a local hang-up or the ringing
 * timeout ends the call. A success notice whose target is not the current user with type 1 reports
 * status 5 and clears the link.
 */
package com.nd.android.video.call.sdk.state;

import android.util.Log;

import com.nd.android.video.call.sdk.state.TelecomLink.CallStatusData;
import com.nd.android.video.call.sdk.state.TelecomLink.VideoTYPE;
import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallAcceptNtf;
import com.nd.android.video.call.sdk.state.bean.TeleUser;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgFactory;
import com.nd.sdp.imapp.fix.Hack;

public class RingingState extends BaseTelecomState {
	private static final String TAG = "RingingState";

	public RingingState(TelecomLink telecomLink) {
		super(telecomLink);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void rcvCallSuccessNtf(TeleP2PBaseMsg msg) {
		TeleUser to = msg.getTo();
		// A notice to the current uid with type 1 is only logged. The same uid with another type,
		// or any other uid, clears the link without notifying the peer.
		if (!(to.getUid().equals(telecomLink.getCurrentUid()) && to.getType() == 1)) {
			telecomLink.notifyCallStatus(new CallStatusData(5, ""));
			/**
			 * 停止响铃定时器
			 */
			telecomLink.stopRingingTimer();
			clearLink(VideoTYPE.CALL_NONE);
		} else {
			Log.e(TAG, "rcvCallSuccessNtf is current User");
		}
	}

	@Override
	public void rcvCallDiscNtf(TeleP2PBaseMsg msg) {
		/**
		 * 停止响铃定时器
		 */
		telecomLink.stopRingingTimer();

		clearLink(VideoTYPE.CALLER_CANCEL);
	}

	@Override
	public void doAccept() {
		/**
		 * 停止响铃定时器
		 */
		telecomLink.stopRingingTimer();

		TeleP2PCallAcceptNtf ntf = TelecomMsgFactory.createAcceptNtf(telecomLink);
		telecomLink.sendMsg(ntf);

		/**
		 * 设置link状态
		 */
		telecomLink.changeLinkState(TelecomLink.LinkStatus.WAITINGCOMM);

	}

	@Override
	public void doDisc() {
		/**
		 * 停止响铃定时器
		 */
		telecomLink.stopRingingTimer();

		super.doDisc();

	}

	/**
	 * The timeout goes through disconnect, so the caller gets result 2, and clearLink then reports
	 * status 3.
	 */
	@Override
	public void RingingTimerOut() {
		disconnect(VideoTYPE.CALLEE_NO_RSP);
	}

}
