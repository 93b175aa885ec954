/*
 * Getter-only view of a message: ids, content, conversation and platform types, flag, listen,
 * read, ack and recall state, sender, owner, time and sequence.
 */
package com.nd.sdp.core.aidl;

/**
 * 消息接口
 */
public interface IArriveMessage {
    String getConversationId();

    long getMsgId();

    String getContent();

    int getPlatformType();

    int getConvType();

    /**
     * message flag
     */
    int getFlag();

    boolean isListen();

    /**
     * 是否已读
     */
    boolean isRead();

    long getTime();

    long getInboxMsgId();

    String getSenderUri();

    long getOwnerUid();

    int getQosFlag();

    boolean isNeedAck();

    long getMsgSeq();

    boolean isRecall();

    @Override
    String toString();
}
