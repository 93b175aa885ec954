/*
 * Resolves app-agent conversations. It has the conversation manager create a P2P conversation for
 * the uri with no local conversation id. When the result has no server conversation id yet, it
 * asks the server for one. Subclasses reuse this path with a fixed uri and their own message
 * entity.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationGetter;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationRequester;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationGetter;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class DefaultAgentConversationGetter implements IConversationGetter {

    public DefaultAgentConversationGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IConversation getConversation(String uri) {
        // A null uri gives null without touching the conversation manager.
        if (uri == null) {
            return null;
        }
        return doGetConversation(uri);
    }

    protected IConversation doGetConversation(String uri) {
        IConversation agent = IMSDKInstanceHolder.INSTANCE.getConversationManager()
                .createNewConversation(null, uri, EntityGroupType.P2P, getMessageEntity());
        // The server request is made only for P2P conversations lacking a server id. The
        // conversation is returned at once, without waiting for that request.
        if (agent instanceof IConversation_P2P && ((IConversation_P2P) agent).getServerConversationId() == null) {
            ConversationRequester.getConversationByEntityFromServer(uri, getMessageEntity());
        }
        return agent;
    }

    /**
     * Subclasses override this to change the entity used both for creation and for the server
     * request.
     */
    protected MessageEntity getMessageEntity() {
        return MessageEntity.APP_AGENT;
    }
}
