/*
 * Extends IConversation for one-to-one chats. It adds a stream of online status, the server-side
 * conversation id, a message burner and a stream of IConversationExt_Receipt events.
 */
package nd.sdp.android.im.sdk.im.conversation;

import rx.Observable;

public interface IConversation_P2P extends IConversation {

    /**
     * 获取联系人状态，离线、在线
     */
    public Observable getQueryOnlineStatusObservable();

    /**
     * 获取后端服务器上的IConversation网络ID
     */
    public String getServerConversationId();

    /**
     * 获取阅后即焚操作管理
     */
    public IMessageBurner getMessageBurner();

    /**
     * 订阅回执事件
     */
    public Observable<IConversationExt_Receipt> getReceiptObservable();
}
