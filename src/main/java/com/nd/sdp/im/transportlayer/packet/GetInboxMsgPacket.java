/*
 * Pulls a batch of messages from the current user's inbox, starting at a given inbox message id
 * and capped by a limit. getBytes looks up the current user's URI at send time and targets that
 * user's sync URI. onResult converts each returned message with ArriveMessageConverter and
 * delivers the list. onTimeout reports the original id and limit.
 */
package com.nd.sdp.im.transportlayer.packet;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.ArriveMessageConverter;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.protocol.UriBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class GetInboxMsgPacket extends BaseSendPacket 
{
    private static final String TAG = GetInboxMsgPacket.class.getSimpleName();
    private long inboxMsgId;
    private int limit;

    public GetInboxMsgPacket(long inboxMsgId, int limit) 
    {
        // Uses the no-argument base constructor instead of passing priority, timeout and retries
        // as the other fetch packets do.
        super();
        if(inboxMsgId <= 0 || limit <= 0) {
            throw new IllegalArgumentException("Params startInboxId or limit must be positive.");
        }
        this.inboxMsgId = inboxMsgId;
        this.limit = limit;
        this.enabled = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public byte[] getBytes() {
        logPacketSeq();

        // The uid is read when the packet is encoded, not when it is built; an empty value makes
        // getBytes return null, so nothing is sent.
        String uid = TransportLayerFactory.getInstance().getTransportManager().getCurrentURI();

        byte[] result = null;
        if(!TextUtils.isEmpty(uid)) {
            Package.Uri uri = UriBuilder.userSyncUri(uid);

            Sync.GetInboxMsgRequest getInBoxMsgRequest = Sync.GetInboxMsgRequest.newBuilder()
                    .setInboxMsgId(inboxMsgId)
                    .setLimit(limit)
                    .build();

            Package.RequestMsg reqMsg = Package.RequestMsg.newBuilder()
                    .setMethodId(20500)
                    .setSeq(getPacketSeq())
                    .setData(getInBoxMsgRequest.toByteString())
                    .build();

            Package.Body reqBody = Package.Body.newBuilder()
                    .addTargets(uri)
                    .addMsgs(reqMsg.toByteString())
                    .build();

            result = MessageUtils.encodeData(reqBody.toByteArray());
        }
        return result;
    }

    @Override
    public void onResult(Packet packet) {
        if (packet == null) {
            return;
        } else {
            logResponse(packet);

            try {
                Sync.GetInboxMsgResponse response = Sync.GetInboxMsgResponse.parseFrom(packet.getPayload());
                int msgNum = response.getMsgCount();

                ArrayList<SDPArriveMessage> messages = new ArrayList<SDPArriveMessage>();
                // Messages the converter returns as null are skipped, so the list may hold fewer
                // than msgNum entries.
                for (int i = 0; i < msgNum; i++) {
                    SDPArriveMessage message = ArriveMessageConverter.toArriveMessage(response.getMsg(i));

                    if(message != null)
                        messages.add(message);
                }

                notification.onInboxMsgResponse(messages);
            } catch(InvalidProtocolBufferException e) {
                e.printStackTrace();

                TransportLogUtils.UploadLogE(TAG, "Error Happened in Complete:" + e.getLocalizedMessage());

                // Unlike the other fetch packets, a parse failure still delivers an empty list, so
                // listeners see a response rather than silence.
                ArrayList<SDPArriveMessage> messages = new ArrayList<SDPArriveMessage>();
                notification.onInboxMsgResponse(messages);
            }
        }
    }

    @Override
    public void onTimeout()
    {
        // Timeouts report the requested id and limit, not any partial result.
        notification.onInboxMsgFailed(inboxMsgId, limit);
    }
}
