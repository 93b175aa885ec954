/*
 * Queries the online status of a list of users through the current user's sync URI. getBytes
 * returns null when there is no current URI. Otherwise it sends every uid in one
 * QueryOnlineInfoRequest. onResult decodes the reply and calls onUserOnlineInfo once for each
 * non-null OnlineInfo, using convertOnlineInfo and toIntArray to build each IMOnlineInfo.
 */
package com.nd.sdp.im.transportlayer.packet;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.protobuf.rpc.Sync.OnlineInfo;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.Priority;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.protocol.UriBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 获取用户的在线状态
 *
 */
public class QueryOnlineInfoPacket extends BaseSendPacket {

	/**
	 * Non-empty, as the constructor checks; all ids are sent in a single request.
	 */
	private List<String> uids;

	public QueryOnlineInfoPacket(List<String> uids) {
		// Uses Priority.HIGH; the other two values go to the base constructor unchanged, and
		// enabled is then set to false.
		super(Priority.HIGH, 60, 1);
		if (uids == null || uids.isEmpty()) {
			throw new IllegalArgumentException("Uid list can not be empty.");
		}
		this.uids = uids;
		this.enabled = false;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public byte[] getBytes() {
		logPacketSeq();
		// The request is addressed through the sync URI derived from the current URI; with no
		// current URI, null is returned after the sequence has been logged.
		String currentUri = TransportLayerFactory.getInstance().getTransportManager().getCurrentURI();
		byte[] data = null;
		if(!TextUtils.isEmpty(currentUri))
		{
			Uri uri = UriBuilder.userSyncUri(currentUri);
	        Sync.QueryOnlineInfoRequest req = Sync.QueryOnlineInfoRequest.newBuilder().addAllUid(uids).build();
	        // Uses the packetSeq field directly as the sequence number.
	        RequestMsg msg = RequestMsg.newBuilder().setMethodId(20503).setSeq(packetSeq).setData(req.toByteString()).build();
	        Body body = Body.newBuilder().addTargets(uri).addMsgs(msg.toByteString()).build();
	        data = MessageUtils.encodeData(body.toByteArray());
		}
		return data;
	}

	@Override
	public void onResult(Packet packet) {
		if (null!=packet) {
			// No status check is made; the payload is parsed whatever the reply status.
			logResponse(packet);
			try {
                Sync.QueryOnlineInfoResponse response = Sync.QueryOnlineInfoResponse.parseFrom(packet.getPayload());
                List<OnlineInfo> onLineInfos = response.getOnlineInfosList();
                if(onLineInfos != null && !onLineInfos.isEmpty()){
					// Notifications go out one per user, not as a batch; null items are skipped.
					for (OnlineInfo item : onLineInfos) {
						if(item == null){
							continue;
						}
                        IMOnlineInfo imInfo = convertOnlineInfo(item);
                        if (imInfo != null) {
                            notification.onUserOnlineInfo(imInfo);
                        }
                    }
				}
            } catch (InvalidProtocolBufferException e) {
                // A malformed payload is only printed, and no user is reported.
                e.printStackTrace();
            }
		}
	}
	
	/**
	 * Copies the uid, the push flag and the platform list; the platforms may end up null, as set
	 * by toIntArray.
	 */
	private IMOnlineInfo convertOnlineInfo(OnlineInfo info) {
	    if (info == null) {
	        return null;
	    } else {
	        IMOnlineInfo imInfo = new IMOnlineInfo();
	        imInfo.uid = info.getUid();
	        imInfo.isIOsPushing = info.getIospushing();
	        imInfo.platforms = toIntArray(info.getOnlinePlatformTypeList());
	        return imInfo;
	    }
	}

	@Override
	public void onTimeout() {

	}
	
	/**
	 * Returns null rather than an empty array for a null or empty list; for example, [1, 3]
	 * becomes {1, 3}.
	 */
	private int[] toIntArray(List<Integer> list) {
		if (list != null && !list.isEmpty()) {
			int[] ret = new int[list.size()];
			for (int i = 0; i < list.size(); ++i) {
                ret[i] = list.get(i).intValue();
			}
			return ret;
		} else {
			return null;
		}
	}
}
