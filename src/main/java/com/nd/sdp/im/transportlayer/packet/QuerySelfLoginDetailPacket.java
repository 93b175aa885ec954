/*
 * Asks for the current user's own login sessions across platforms. getBytes sends an empty
 * QuerySelfLoginDetailRequest to the user's sync URI, and returns null when there is no current
 * URI. onResult parses the reply without checking its status and hands the converted list to
 * onSelfLoginDetail. convertLoginDetails turns each entry's JSON detail text into a LoginDetail
 * with Gson and drops any entry it cannot parse.
 */
package com.nd.sdp.im.transportlayer.packet;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.LoginDetail;
import com.nd.sdp.core.aidl.LoginDetailItem;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.protocol.UriBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询登录详情
 *
 */
public class QuerySelfLoginDetailPacket extends BaseSendPacket {
    
    private static final String TAG = QuerySelfLoginDetailPacket.class.getSimpleName();

	public QuerySelfLoginDetailPacket() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onResult(Packet packet) {
		if(null!=packet){
            logResponse(packet);
		    try {
		        // The reply status is not checked; a parse failure is only printed and no callback
		        // is sent.
		        Sync.QuerySelfLoginDetailResponse response = Sync.QuerySelfLoginDetailResponse.parseFrom(packet.getPayload());
		        List<LoginDetailItem> loginDetailItems = convertLoginDetails(response.getLoginDetailList());
		        // The list is never null; it is empty when the reply has no usable entries.
		        notification.onSelfLoginDetail(loginDetailItems);
		    } catch (InvalidProtocolBufferException e) {
		        e.printStackTrace();
		    }
		}
	}
	
	private List<LoginDetailItem> convertLoginDetails(List<Sync.LoginDetail> loginDetailList) {
	    // An empty list is returned for a null or empty input, so callers never receive null.
	    List<LoginDetailItem> items = new ArrayList<LoginDetailItem>();
	    if (loginDetailList == null || loginDetailList.isEmpty()) {
	        return items;
	    }
	    
	    for (Sync.LoginDetail detail:loginDetailList) {
	        LoginDetailItem item = new LoginDetailItem();
	        // The platform is set before the JSON is parsed, but the item is added only if parsing
	        // succeeds.
	        item.setPlatform(detail.getPlatformType());
            try {
                Gson gson = new Gson();
                LoginDetail loginDetail = gson.fromJson(detail.getDetail(), LoginDetail.class);
                // A detail that Gson parses to null is logged with its raw text and skipped.
                if (loginDetail == null) {
                    Log.e(TAG, "Login detail json: " + detail.getDetail());
                    continue;
                }
                // The parsed login time is multiplied by 1000; for example, 1500 becomes 1500000.
                loginDetail.setLoginTime(loginDetail.getLoginTime()*1000L);
                item.setLoginDetail(loginDetail);
                item.setPointId(detail.getPointId());
                items.add(item);
            } catch (JsonSyntaxException ex) {
                // Malformed JSON is logged with the exception and skipped; the loop continues with
                // the remaining entries.
                Log.e(TAG, "Login detail json: " + detail.getDetail(), ex);
            }
	    }
	    
	    return items;
	}
	
	@Override
	public void onTimeout() {
	}
	
	@Override
	public byte[] getBytes() {
		logPacketSeq();
		// A null return means no request can be sent without a current URI; the sequence has
		// already been logged by then.
		String currentUri = TransportLayerFactory.getInstance().getTransportManager().getCurrentURI();
		byte[] data = null;
		if(!TextUtils.isEmpty(currentUri))
		{
			Uri uri = UriBuilder.userSyncUri(currentUri);
	        Sync.QuerySelfLoginDetailRequest req = Sync.QuerySelfLoginDetailRequest.newBuilder().build();
	        RequestMsg msg = RequestMsg.newBuilder().setMethodId(20505).setSeq(getPacketSeq()).setData(req.toByteString()).build();
	        Body body = Body.newBuilder().addTargets(uri).addMsgs(msg.toByteString()).build();
	        data = MessageUtils.encodeData(body.toByteArray());
		}
		return data;
	}
}
