/*
 * Default behaviour for every call-link state. Most handlers do nothing, and an incoming call
 * request gets a reply with result 2, so each subclass overrides only the events its state reacts
 * to. All states share one TelecomLink, which holds the current TeleLinkParameter and switches the
 * active state. disconnect sends a disconnect notice to the peer and then calls clearLink, which
 * reports status, closes caller-side records, drops the parameter and returns to IDLE.
 * getLinkParameter guards handlers by running that teardown when no parameter exists.
 */
package com.nd.android.video.call.sdk.state;

import android.util.Log;

import com.nd.android.syncdoc.sdk.forces.ForceManager;
import com.nd.android.video.call.sdk.state.TelecomLink.CallStatusData;
import com.nd.android.video.call.sdk.state.TelecomLink.VideoTYPE;
import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallReq;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallRsp;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgFactory;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

public class BaseTelecomState implements TelecomState {
	private static final String TAG = "BaseTelecomState";
	/**
	 * Shared link that states send messages through, read and replace the call parameter on, and
	 * use to switch the active state.
	 */
	protected TelecomLink telecomLink;
	
	public BaseTelecomState(TelecomLink telecomLink) {
		this.telecomLink = telecomLink;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}


	/**
	 * A state that does not override this answers an incoming request with a result-2 response to
	 * the sender under the request's session id. A message of another type is only logged.
	 */
	@Override
	public void rcvCallQeq(TeleP2PBaseMsg msg) {
		if (!(msg instanceof TeleP2PCallReq)) {
			Log.e(TAG, "rcvCallQeq error type");
			return;
		}
		TeleP2PCallReq creq = (TeleP2PCallReq) msg;
		TeleP2PCallRsp rsp = TelecomMsgFactory.createCallRsp(msg.getFrom(), msg.getSessionid(), 2);
		telecomLink.sendMsg(rsp);
	}

	@Override
	public void rcvCallQsp(TeleP2PBaseMsg msg) {
	}

	@Override
	public void rcvCallAcceptNtf(TeleP2PBaseMsg msg) {
	}

	@Override
	public void rcvCallSuccessNtf(TeleP2PBaseMsg msg) {
	}

	@Override
	public void rcvCallDiscNtf(TeleP2PBaseMsg msg) {
	}

	@Override
	public void doCall(String peerUid, int type) {
	}

	@Override
	public void doAccept() {
	}

	/**
	 * Default hang-up reports CALLER_CANCEL; CallingState and RingingState stop their own timers
	 * before calling this.
	 */
	@Override
	public void doDisc() {
		disconnect(TelecomLink.VideoTYPE.CALLER_CANCEL);
	}

	@Override
	public void CallingTimerOut() {
	}

	@Override
	public void AcceptNtfTimerOut() {
	}

	@Override
	public void WaitingCommTimerOut() {
	}

	@Override
	public void RingingTimerOut() {
		
	}

	@Override
	public void CommConnected() {
	}

	@Override
	public void CommDisconnect() {
	}

	/**
	 * Maps the reason to the notice's result code: CALL_DATA_CONNECT_FAILED gives 1, CALLEE_NO_RSP
	 * gives 2, and any other reason gives 0. The notice is sent first, and clearLink then tears
	 * down local state.
	 */
	protected final void disconnect(VideoTYPE vtype) {
		int res = 0;
		if (vtype == VideoTYPE.CALL_DATA_CONNECT_FAILED) {
			res = 1;
		} else if (vtype == VideoTYPE.CALLEE_NO_RSP) {
			res = 2;
		}
		TeleP2PBaseMsg msg = TelecomMsgFactory.createDictNtf(telecomLink, res);
		telecomLink.sendMsg(msg);
		
		clearLink(vtype);
	}
	
	/**
	 * Reports status 3 for CALLEE_NO_RSP and 4 for every other reason. Only the caller side
	 * updates the media record (when record_id is nonzero) and sends the box message; both sides
	 * then drop the parameter and go IDLE.
	 */
	protected final void clearLink(VideoTYPE vtype) {
		DebugUtils.loges(TAG, "clearLink " + vtype);
		if (vtype == VideoTYPE.CALLEE_NO_RSP) {
			telecomLink.notifyCallStatus(new CallStatusData(3, null));
		} else {
			telecomLink.notifyCallStatus(new CallStatusData(4, null));
		}
		
		TeleLinkParameter parameter = telecomLink.getLinkParameter();
		if (parameter != null) {
			if (parameter.isCaller()) {
				long milliseconds;
				
				// A start time of 0 gives a duration of 0. Otherwise the elapsed time is cut to
				// whole seconds, so a call started 65,400 ms ago passes 65.
				if (parameter.getStartMs() == 0) {
					milliseconds = 0;
				} else {
					milliseconds = System.currentTimeMillis() - parameter.getStartMs();
					milliseconds /= 1000;
				}
				
				if (parameter.getRecord_id() != 0) {
					ForceManager.getInstance().modifyMediaRecord4P2P(parameter, vtype);
				}
				telecomLink.sendBoxMessage(vtype, parameter.getPeerUser().getUid(), parameter.getCallType() == TeleLinkParameter.VIDEO_TYPE, milliseconds);
			}
			
			// Once cleared, getLinkParameter in any later event sees no active call.
			telecomLink.setLinkParameter(null);
		}
		telecomLink.changeLinkState(TelecomLink.LinkStatus.IDLE);
	}

	/**
	 * Returns null after already tearing the link down with CALL_NONE, so callers must return at
	 * once on null.
	 */
	protected final TeleLinkParameter getLinkParameter() {
		TeleLinkParameter parameter = telecomLink.getLinkParameter();
		if (parameter == null) {
			DebugUtils.loges(TAG, "linkParameter is null");
			disconnect(VideoTYPE.CALL_NONE);
		}
		return parameter;
	}
}
