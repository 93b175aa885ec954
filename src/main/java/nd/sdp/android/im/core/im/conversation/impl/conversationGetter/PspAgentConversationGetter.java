/*
 * Resolves the psp-agent conversation from one fixed uri, whatever is passed in. It uses the
 * PSP_AGENT entity for both creation and the server lookup.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationGetter;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class PspAgentConversationGetter extends DefaultAgentConversationGetter {

    public PspAgentConversationGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IConversation getConversation(String uri) {
        // The uri argument is ignored, null included, because the parent's null check in
        // getConversation is bypassed.
        return doGetConversation("281474976720009");
    }

    @Override
    protected MessageEntity getMessageEntity() {
        return MessageEntity.PSP_AGENT;
    }
}
