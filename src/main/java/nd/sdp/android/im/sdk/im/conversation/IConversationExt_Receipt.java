/*
 * Single-chat receipt extension tagged with KEY "RECEIPT" that supplies a message id and a read
 * time.
 */
package nd.sdp.android.im.sdk.im.conversation;

/**
 * @brief 单聊回执扩展接口
 */
public interface IConversationExt_Receipt extends IConversationExt{
    public static final String KEY = "RECEIPT";

    public long getMsgId();
    public long getReadTime();
}
