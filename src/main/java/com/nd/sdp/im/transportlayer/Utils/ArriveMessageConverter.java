/*
 * Turns a protobuf inbox-arrival notification into an SDPArriveMessage. toArriveMessage copies the
 * notification's fields one by one, takes the sender string from the sender URI through
 * UriResourceParser, and gets the platform type through getPlatformType. If a transport manager
 * exists, it also stamps the owner id from that manager's current URI.
 */
package com.nd.sdp.im.transportlayer.Utils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.im.protobuf.rpc.Common;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.transportlayer.ITransportLayerManager;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.protocol.UriResourceParser;

public class ArriveMessageConverter
{
    /**
     * Returns null when the notification is null; otherwise it always returns a new message, even
     * if some fields could not be derived.
     */
    public static SDPArriveMessage toArriveMessage(Sync.InboxMsgArrivedNotify msgArrivedNotify)
    {
        SDPArriveMessage sdpArriveMessage = null;
        if(msgArrivedNotify != null) {
            String convId = msgArrivedNotify.getConvid();
            Package.Uri senderUri = msgArrivedNotify.getSenderUaUri();
            String senderName = null;
            // If extracting the resource id throws, the trace is printed, senderName stays null,
            // and the message is still built with a null sender.
            try
            {
                senderName = StringUtils.identity(UriResourceParser.extractResourceId(senderUri));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // An absent inbox message id is stored as 0 rather than left unset.
            long inboxMsgId = msgArrivedNotify.hasInboxMsgId() ? msgArrivedNotify.getInboxMsgId() : 0;
            int convType = msgArrivedNotify.getConvtype();
            long convMsgId = msgArrivedNotify.getConvMsgId();
            long msgTime = msgArrivedNotify.getMsgTime();
            boolean isReadOnly = msgArrivedNotify.getRead();
            boolean needAck = msgArrivedNotify.getAck();
            boolean listen = msgArrivedNotify.getListen();
            int platformType = getPlatformType(senderUri);
            long msgSeq = msgArrivedNotify.getMsgSeq();
            int qosType = msgArrivedNotify.getQosFlag();
            int flag = msgArrivedNotify.getFlag();
            // A notification without a recall flag counts as not recalled.
            boolean isRecall = msgArrivedNotify.hasRecallFlag() ? msgArrivedNotify.getRecallFlag() : false;

            // The content bytes are decoded as UTF-8 text.
            String content = msgArrivedNotify.getContent().toStringUtf8();
            sdpArriveMessage = new SDPArriveMessage();
            sdpArriveMessage.setConversationId(convId);
            sdpArriveMessage.setContent(content);
            sdpArriveMessage.setSenderUri(senderName);
            sdpArriveMessage.setMsgId(convMsgId);
            sdpArriveMessage.setTime(msgTime);
            sdpArriveMessage.setInboxMsgId(inboxMsgId);
            sdpArriveMessage.setRead(isReadOnly);
            sdpArriveMessage.setConvType(convType);
            sdpArriveMessage.setNeedAck(needAck);
            sdpArriveMessage.setListen(listen);
            sdpArriveMessage.setRecall(isRecall);
            sdpArriveMessage.setPlatformType(platformType);
            sdpArriveMessage.setMsgSeq(msgSeq);
            sdpArriveMessage.setQosFlag(qosType);
            sdpArriveMessage.setFlag(flag);
            ITransportLayerManager transportLayerManager = TransportLayerFactory.getInstance().getTransportManager();
            // With no transport manager, the owner uid is left at whatever SDPArriveMessage starts
            // with.
            if(transportLayerManager != null){
                String ownerUri = transportLayerManager.getCurrentURI();
                // The current URI must be a decimal number, such as "12345" becoming 12345L;
                // otherwise Long.parseLong throws NumberFormatException, which this method does
                // not catch.
                sdpArriveMessage.setOwnerUid(Long.parseLong(ownerUri));
            }
        }
        return sdpArriveMessage;
    }

    // 从用户端点类型的Uri中取平台类型，其它情况返回0
    private static int getPlatformType(Package.Uri uri)
    {
        int platformType = 0;
        if(uri != null && uri.getResourceType() == 1) {
            try
            {
                platformType = Common.UriResourceUserPoint.parseFrom(uri.getResourceData()).getPlatformType();
            }
            catch (InvalidProtocolBufferException e)
            {
                // 解析失败时平台类型保持为0
            }
        }
        return platformType;
    }
}
