package com.nd.sdp.core.aidl;

/**
 * 消息接口
 */
public interface IMessage {
    /**
     * Message fields that BaseSdpMessage copies in its IMessage constructor.
     */
    String getSendContent();

    long getMsgId();

    long getTime();

    String getConversationId();

    int getSeq();

    long getInboxMsgId();

    int getResend();

    /**
     * Name says the value is saved too; BaseSdpMessage only sets the field.
     */
    void setResendAndSave(int resend);

    int getQosFlag();

    String getLocalMsgID();

    String getContentType();

    boolean isNeedFeedback();

    long getMsgSeq();

    int getConversationType();
}
