/*
 * Builds a conversation message request and turns the server's reply into send callbacks. getBytes
 * reads the content, conversation id, QoS flag, message sequence and resend value from the
 * message. It passes them, with the receipt settings, to buildSendRequest, which nests a
 * SendConvMsgRequest inside a RequestMsg and a Body and then encodes it. onResult and onTimeout
 * report success, forbidden or failure through the notification object. Receipts go either to all
 * members or to the listed users only.
 */
package com.nd.sdp.im.transportlayer.packet;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.core.aidl.ReceiptInfo;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Persistence;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.Priority;
import com.nd.sdp.im.transportlayer.auth2.TransportComponents;
import com.nd.sdp.im.transportlayer.businessException.TSendMsgFailedException;
import com.nd.sdp.im.transportlayer.businessException.TSendMsgForbiddenException;
import com.nd.sdp.im.transportlayer.businessException.TSendMsgOvertimeException;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.protocol.UriBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 发送消息包
 */
public class SendMsgPacket extends MessagePacket {

    // 回执列表
    private List<ReceiptInfo> receipts = new ArrayList<>();

    // 是否全体成员都回执
    private boolean receiptAll = false;


    /**
     * Without receipt arguments, receipts stays an empty list and receiptAll stays false, so the
     * built request carries no receipt entries.
     */
    public SendMsgPacket(IMessage message)
    {
        super(message, Priority.HIGH, 60, 5);

        // Whether the packet may be retried follows the message's need-feedback flag; priority is
        // HIGH, with a timeout of 60 and a maxRetryTimes of 5.
        retryable = message.isNeedFeedback();
    }

    /**
     * 构造函数
     *
     * @param receipts   回执列表
     * @param receiptAll 是否全体回执
     * @param message    消息体
     */
    public SendMsgPacket(IMessage message, List<ReceiptInfo> receipts, boolean receiptAll) {
        super(message,Priority.HIGH, 60, 5);

        // When receiptAll is true the list may be null or empty, because buildSendRequest never
        // reads it in that case; otherwise at least one receipt is required.
        if (!receiptAll && (receipts == null || receipts.isEmpty())) {
            throw new IllegalArgumentException("When is not receiptAll, receiptInfos can not be empty.");
        }

        this.receipts = receipts;
        this.receiptAll = receiptAll;

        retryable = message.isNeedFeedback();
        // 热修复所需的类引用，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public byte[] getBytes() {
        logPacketSeq();
        String content = message.getSendContent();
        String cr = message.getConversationId();
        int qosFlag = message.getQosFlag();
        long msgSeq = message.getMsgSeq();
        int resend = message.getResend();

        // If building throws, the stack trace is printed and null is returned instead of bytes.
        byte[] result = null;
        try {
            result = buildSendRequest(
                    getPacketSeq(),
                    cr,
                    content,
                    qosFlag,
                    msgSeq,
                    resend,
                    receipts,
                    receiptAll);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * @param seq          请求的序列号
     * @param cr           CR URI字符串
     * @param content      发送消息的内容
     * @param qos          qos标识
     * @param logicId      逻辑id
     * @param resend       是否为重发消息
     * @param receiptInfos 回执信息
     * @param isReceiptAll 是否全体回执
     * @return SendConvMsgRequest
     */
    private  byte[] buildSendRequest(int seq,
                                                String cr,
                                                 String content,
                                                 int qos,
                                                 long logicId,
                                                 int resend,
                                                 List<ReceiptInfo> receiptInfos,
                                                 boolean isReceiptAll) {

        // The content is sent as UTF-8 bytes, and the message sequence is placed in the request's
        // msgSeq field.
        ByteString ss = ByteString.copyFromUtf8(content);
        Dispatch.SendConvMsgRequest.Builder bu = Dispatch.SendConvMsgRequest.newBuilder()
                .setContent(ss)
                .setQosFlag(qos)
                .setMsgSeq(logicId);

        if (isReceiptAll) {
            //全体回执
            bu.setReceiptAll(true);

        } else {
            //针对性回执的设置
            for (int i = 0; i < receiptInfos.size(); i++) {
                // Each listed receipt contributes only its uid to the request.
                ReceiptInfo tmpReceiptInfo = receiptInfos.get(i);
                bu.addReceiptList(Persistence.ReceiptInfo.newBuilder().setUid(tmpReceiptInfo.getUid()));
            }
        }

        // Only a resend value of 1 sets the resend flag; 0 or any other value leaves the field
        // unset.
        if (resend == 1) {
            bu.setResendFlag(resend);
        }
        Dispatch.SendConvMsgRequest tmp = bu.build();
        // The request is wrapped in a RequestMsg with a fixed method id and this packet's
        // sequence, then placed in a Body with a single target URI.
        com.nd.sdp.im.protobuf.rpc.Package.RequestMsg request = com.nd.sdp.im.protobuf.rpc.Package.RequestMsg
                .newBuilder()
                .setMethodId(0x7030)
                .setSeq(seq)
                .setData(tmp.toByteString())
                .build();

        com.nd.sdp.im.protobuf.rpc.Package.Body.Builder bodyBuilder = com.nd.sdp.im.protobuf.rpc.Package.Body.newBuilder()
                .addMsgs(request.toByteString());
        // A conversation type of 3 targets conversationCrUri; every other type targets
        // conversationDispUri, built from the same conversation id.
        if(3 ==message.getConversationType())
        {
            bodyBuilder.addTargets(UriBuilder.conversationCrUri(cr));
        }else
        {
            bodyBuilder.addTargets(UriBuilder.conversationDispUri(cr));
        }

        return MessageUtils.encodeData(bodyBuilder.build().toByteArray());

    }

    @Override
    public void onResult(Packet packet) {
        // A null reply produces no callback at all.
        if (packet != null) {
            logResponse(packet);
            // The value from getTimeout() is used as the result code: 200 means success, -32604
            // takes the forbidden path, and every other value is a failure.
            int result = packet.getTimeout();
            long msgId = 0;
            long time = 0;
            if (result == 200) {
                // The local message id is added to the shared string list before the payload is
                // parsed.
                TransportComponents.getInstance().getStringList().add(message.getLocalMsgID());
                Dispatch.SendConvMsgResponse msg;
                try {
                    msg = Dispatch.SendConvMsgResponse.parseFrom(packet.getPayload());

                    // Missing fields, or a payload that fails to parse, leave msgId and time at 0,
                    // and success is still reported.
                    msgId = msg.hasMsgId() ? msg.getMsgId() : 0;
                    time = msg.hasMsgTime() ? msg.getMsgTime() : 0;
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                notification.onSendSuccess((BaseSdpMessage)message, msgId, time);
            } else if (result == -32604) {
                // The request id from the reply is placed in the exception summary as the reason.
                String summary = "Reason:" + packet.getRequestId() + " " + "Summary:" + MessageUtils.toLogString(message);
                notification.onException(new TSendMsgForbiddenException(summary));
                notification.onSendForbidden((BaseSdpMessage)message);
            } else {
                String summary = "Reason:" + packet.getRequestId() + " " + "Summary:" + MessageUtils.toLogString(message);
                notification.onException(new TSendMsgFailedException(summary));
                notification.onSendFailed((BaseSdpMessage)message);
            }
        }

    }

    @Override
    public void onTimeout() {
        String summary = "Summary:" + MessageUtils.toLogString(message);
        // A timeout is reported as an overtime exception, followed by the same send-failed
        // callback used for error replies.
        notification.onException(new TSendMsgOvertimeException(summary));
        notification.onSendFailed((BaseSdpMessage)message);
    }
}
