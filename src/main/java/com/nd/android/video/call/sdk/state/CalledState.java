/*
 * Ends an established call: a disconnect notice from the matching peer, a local hang-up or a lost
 * connection each stop the heartbeats and close the link as CALL_CMP.
 */
package com.nd.android.video.call.sdk.state;

import com.nd.android.video.call.sdk.state.TelecomLink.VideoTYPE;
import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

public class CalledState extends BaseTelecomState {
	private static final String TAG = "CalledState";

	public CalledState(TelecomLink telecomLink) {
		super(telecomLink);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void rcvCallDiscNtf(TeleP2PBaseMsg msg) {
		TeleLinkParameter parameter = getLinkParameter();
		if (parameter == null) {
			return;
		}

		// Only a notice whose sender matches the stored peer by both uid and type ends the call.
		// clearLink is used here, so no notice is sent back. A local hang-up or a lost connection
		// does send one through disconnect.
		if (parameter.getPeerUser().getUid().equals(msg.getFrom().getUid())
				&& parameter.getPeerUser().getType() == msg.getFrom().getType()) {
			telecomLink.finishHeartbeats();
			clearLink(VideoTYPE.CALL_CMP);
		} else {
			DebugUtils.logd(TAG, "rcvCallDiscNtf error peer info");
		}
	}

	@Override
	public void doDisc() {
		telecomLink.finishHeartbeats();
		disconnect(VideoTYPE.CALL_CMP);
	}

	@Override
	public void CommDisconnect() {
		telecomLink.finishHeartbeats();
		disconnect(VideoTYPE.CALL_CMP);
	}

}
