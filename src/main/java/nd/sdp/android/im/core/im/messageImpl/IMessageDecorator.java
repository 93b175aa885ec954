package nd.sdp.android.im.core.im.messageImpl;

import android.support.annotation.NonNull;

import java.io.Serializable;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * Read-only view of a message as the send and storage pipeline sees it.
 */
public interface IMessageDecorator extends Serializable {
     boolean isListen();

     String getReplaceId();

     long getInboxMsgId();

    /**
     * The exact payload put on the wire; it may differ from the stored raw message.
     */
    String getSendContent();

    String getFilePath();

    String getLocalMsgID();

    long getMsgSeq();

    int getQosFlag();

    long getMsgId();

    @NonNull
    MessageStatus getStatus();

    String getSender();

    String getContentType();

    String getContentEncoding();

    int getPlatformType();

    long getTime();

    EntityGroupType getEntityGroupType();

    String getConversationId();

    /**
     * Remaining-time default, in units the implementations define.
     */
    int getDefaultRemainTime();

    /**
     * is msg sent by self
     *
     * @return true if sent by self else false
     */
    boolean isFromSelf();

    /**
     * get upload files
     *
     * @return nullable
     */
    SDPFileImpl getUploadFile();

    /**
     * message need ack
     *
     * @return true if need ack else false
     */
    boolean isNeedAck();

    /**
     * message need feedback
     *
     * @return true if need feedback else false
     */
    boolean isNeedFeedback();

    /**
     * need show in conversation
     *
     * @return true if need show else false
     */
    boolean isNeedShowInConversation();

    /**
     * is message burn needed
     *
     * @return true if is message burn
     */
    boolean isBurn();

    String getRawMessage();

    MessageOrigin getMessageOrigin();

    /**
     * 获取消息发送文本
     *
     * @return 文本内容，没有返回空字符串
     */
    String getSearchText();

    int getResend();

    boolean isSavePictureKey();

    String getSenderType();

    /**
     * 是否需要通知系统栏
     *
     * @return true-需要；false-不需要
     */
    boolean isNeedNotify();

    /**
     * 是否需要缓存消息体，在conversationId下没有对应会话时不进行缓存
     *
     * @return true-想要缓存；false-不想要缓存
     */
    boolean isNeedCacheOnEmptyConversationId();


    int getSeq();

    boolean isRead();

    int getRecallFlag();

    boolean isSendInOrder();

    boolean isSaveDb();
}
