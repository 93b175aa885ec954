/*
 * Sends the account logout request. getBytes encodes an empty LogoutRequest in a Body that has no
 * target URI, and onResult only logs the reply, so no notification is sent on any outcome.
 */
package com.nd.sdp.im.transportlayer.packet;

import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.UserAccess;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.Priority;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 注销登录
 *
 */
public class LogoutPacket extends BaseSendPacket {
	public LogoutPacket(){
		// Passes Priority.MIDDLE and the two numeric arguments straight to the base constructor,
		// then sets enabled to false.
		super(Priority.MIDDLE, 60, 1);
		this.enabled = false;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public byte[] getBytes() {
		logPacketSeq();
		UserAccess.LogoutRequest logoutRequest = UserAccess.LogoutRequest.newBuilder().build();
        // Uses the packetSeq field directly as the request's sequence number.
        RequestMsg msg = RequestMsg.newBuilder().setMethodId(16386).setSeq(packetSeq).setData(logoutRequest.toByteString()).build();
        Body body = Body.newBuilder().addMsgs(msg.toByteString()).build();
		return MessageUtils.encodeData(body.toByteArray());
	}

	@Override
	public void onResult(Packet packet) {
		if (null!=packet) {
			logResponse(packet);
		}
	}

	@Override
	public void onTimeout() {
	}

}
