package nd.sdp.android.im.core.im.conversation.interfaces;

import nd.sdp.android.im.core.im.conversation.ConversationBean;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;

/**
 * description： 创建Conversations
 */
public interface IConversationCreator {

    /**
     * 创建一个能够调用底层接口的Conversation
     *
     * @param conversationBean 会话信息bean类
     * @return 生成的Conversation
     */
    ConversationImpl createConversation(ConversationBean conversationBean);
}
