/*
 * Getter-only view of one conversation message: id, sender, content, time and recall state.
 */
package com.nd.sdp.core.aidl;

public interface IConvMessage {
    /** 消息ID */
    long getConvMsgID();
    String getSendUid();
    /** 消息内容 */
    String getContent();
    /** 消息时间 */
    long getMsgTime();
    /** 是否已撤回 */
    boolean isRecall();
}
