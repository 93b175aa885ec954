package nd.sdp.android.im.sdk.im.message;

import android.support.annotation.Nullable;

import nd.sdp.android.im.core.entityGroup.ForwardMessageList;
import nd.sdp.android.im.sdk.im.file.IPictureFile;

import rx.Observable;

/**
 * 类关联消息 @see MessageType.ASSOCIATE
 * <p>
 * 关联消息即为多条转发的消息，携带有多条转发消息{@link ForwardMessage}，该消息主要为上层展示提供丰富支持
 * </p>
 */
public interface IAssociateMessage extends ISDPMessage {
    /**
     * Observable 获取该关联消息携带的多条转发消息
     *
     * @return 携带的多条转发消息
     */
    Observable<ForwardMessageList> getMessageListObservable();

    /**
     * 获取 ForwardMessage list，此接口调用之前需确保 getMessageListObservable 执行完毕，
     * previewlist 值有效
     * @return 获取 ForwardMessage list
     */
    ForwardMessageList getMessageList();

    /**
     * 获取此次关联消息的标题
     *
     * @return 标题
     */
    String getTitle();

    /**
     * 获取此次关联消息的摘要
     *
     * @return 摘要
     */
    String getSummary();

    /**
     * 获取图片的url
     *
     * @return 图片的url
     */
    @Nullable
    IPictureFile getImg();

    /**
     * 关联消息开始时间，为携带的转发消息中第一条消息的时间
     *
     * @return 关联消息开始时间，为携带的转发消息中第一条消息的时间
     */
    long getStartTime();

    /**
     * 关联消息结束时间
     *
     * @return 关联消息结束时间
     */
    long getEndTime();

    /**
     * Entity type of the conversation the forwarded messages come from.
     */
    int getSourceEntityType();


    /**
     * Marker values for multi-level forwarded messages: UN_FORWARD means the message cannot be
     * forwarded; UN_CHOSE_FORWARD means only part of it may be forwarded.
     */
    public static String UN_FORWARD = "UN_FORWARD";//多级消息不可以转发
    public static String UN_CHOSE_FORWARD= "UN_CHOSE_FORWARD";//多级消息可以部分转发
}
