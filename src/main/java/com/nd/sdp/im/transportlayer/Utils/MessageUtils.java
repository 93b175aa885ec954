/*
 * Helpers for the packet layer: reading a conversation id out of a URI, formatting a message for
 * logs, routing encoding and packet parsing through the current auth provider, and unpacking
 * incoming packet bodies. dispatchPackage parses the body, copies each request or response it
 * holds into fields of the same Packet, and hands that Packet to the TransportObserver once per
 * message. logResponse reads back the fields fillResponse writes.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.protobuf.rpc.Common;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.im.transportlayer.auth.AuthProviderFactory;
import com.nd.sdp.im.transportlayer.auth2.TransportComponents;
import com.nd.sdp.im.transportlayer.auth2.TransportObserver;
import com.nd.sdp.im.transportlayer.protocol.Packet;

import java.util.Iterator;

/**
 * 消息类的工具类
 */

public class MessageUtils {


    /**
     * 取得Uri 对应的conversation id
     */
    public static String getConversationId(Package.Uri uri){
        String conversationId = "";
        // A null URI, a URI with no resource data and unparseable resource data all give an empty
        // string.
        if(uri == null){
            return conversationId;
        }
        try {
            if(uri.hasResourceData()){
                Common.UriResourceConversation resource = Common.UriResourceConversation.parseFrom(uri.getResourceData());
                conversationId = resource.getConvid();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        
        return conversationId;
    }
    
    public static String toLogString(IMessage message){
        if(message==null){
            // Returns null, not an empty string, for a null message.
            return null;
        }else{
            StringBuilder sb = new StringBuilder();
            sb.append("ConvID:");
            sb.append(message.getConversationId());
            sb.append(" MsgID:");
            sb.append(message.getMsgId());
            sb.append(" LocalMsgID:");
            sb.append(message.getLocalMsgID());
            sb.append(" Time:");
            sb.append(message.getTime());
            sb.append(" InboxMsgID:");
            sb.append(message.getInboxMsgId());
            sb.append(" Seq:");
            sb.append(message.getSeq());
            sb.append(" ContentType:");
            sb.append(message.getContentType());
            sb.append(" MsgSeq:");
            sb.append(message.getMsgSeq());
            sb.append(" IsResend:");
            sb.append(message.getResend());

            return sb.toString();
        }
    }

    public static byte[] encodeData(byte[] data)
    {
        // Goes through whichever provider AuthProviderFactory holds at call time, with the type
        // byte 1.
        return AuthProviderFactory.getInstance().getProvider().encodeMessage((byte)1, data);
    }


    public static Packet parsePacket(byte authType,byte[] buffer,int length)
    {
        return AuthProviderFactory.getInstance().getProvider().buildPacket(authType,buffer,length);
    }

    public static boolean isCurrentUser(long uid)
    {
        long curUid = TransportComponents.getInstance().getComponentCache().getUserId();
        //过滤当前用户uid非法时，或参数uid非法时的情形
        return curUid == 0  || uid == 0 ? false : (curUid == uid);
    }

    public static void dispatchPackage(Packet pack)
    {
        try {
            Package.Body body = Package.Body.parseFrom(pack.getBody());
            if(body.hasFrom()) {
                // Set before the loop, so every message in this body is reported with this sender
                // URI.
                pack.setUri(body.getFrom());
            }
            Iterator<ByteString> iter = body.getMsgsList().iterator();
            while(iter.hasNext()) {
                ByteString msgByteString = iter.next();
                // Kind 1 carries RequestMsg entries and kind 2 ResponseMsg entries; any other kind
                // still goes to the observer with no fields filled.
                if (pack.getKind() == 1) {
                    //解析RequestMsg并填充到packet

                    Package.RequestMsg requestMsg = Package.RequestMsg.parseFrom(msgByteString);
                    fillRequest(pack, requestMsg);

                } else if(pack.getKind() == 2) {
                    //解析ResponseMsg并填充到packet
                    Package.ResponseMsg responseMsg = Package.ResponseMsg.parseFrom(msgByteString);
                    fillResponse(pack, responseMsg);
                }

                // The same Packet is refilled and reported for each message, so an observer that
                // keeps the reference sees the values of later messages.
                TransportObserver observer = TransportComponents.getInstance().getObserver();
                if(observer != null) {
                    observer.onReceivePacket(pack);
                }
            }
        } catch (Exception e) {
            // A parse failure on any message ends the loop, so the messages after it are not
            // reported.
            e.printStackTrace();
        }

    }

    private static void fillResponse(Packet pack,Package.ResponseMsg responseMsg)
    {
        // Response values go into reused Packet fields: seq into retryCount, errCode into timeout,
        // errMsg into requestId and data into payload, the same mapping logResponse reads back.
        pack.setRetryCount(responseMsg.getSeq());
        if(responseMsg.hasErrCode())
        {
            pack.setTimeout(responseMsg.getErrCode());
        }
        if(responseMsg.hasErrMsg())
        {
            pack.setRequestId(responseMsg.getErrMsg());
        }
        if(responseMsg.hasData())
        {
            pack.setPayload(responseMsg.getData());
        }
    }

    private static void fillRequest(Packet pack,Package.RequestMsg requestMsg)
    {
        if(requestMsg.hasMethodId())
        {
            // The method id is kept in the packet's priority field.
            pack.setPriority(requestMsg.getMethodId());
        }
        if(requestMsg.hasData())
        {
            pack.setPayload(requestMsg.getData());
        }

    }

    public static void logResponse(String LOG_TAG, Packet response) {
        // Nothing is logged for a null response or an empty tag.
        if(response != null && !TextUtils.isEmpty(LOG_TAG))
        {
            TransportLogUtils.UploadLogW(LOG_TAG,
                    "Response Seq:"+response.getRetryCount() + " StatusCode:"+response.getTimeout() +" ErrorMsg:" +response.getRequestId());
        }
    }
}
