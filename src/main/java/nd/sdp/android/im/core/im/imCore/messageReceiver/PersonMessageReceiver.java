/*
 * Finds the conversation for an incoming person-to-person message, for the shared receive path in
 * AbstractMessageReceiver. An unknown conversation starts an entity group request and parks the
 * message in the unknown message pool. Public number conversations whose official account is not
 * stored locally get a further check, which may drop the message or request the account's info.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.core.agent.AgentUserManager;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationSynchronize;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messagePool.UnknownContactProcessor;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;

/**
 * 收到人人消息，获取其所属会话
 */
public class PersonMessageReceiver extends AbstractMessageReceiver {

    public PersonMessageReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected IConversation getConversation(SDPMessageImpl message) {
        if (message == null) {
            return null;
        }

        String conversationID = message.getConversationId();
        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationID);
        // Returning null stops the receive path. The pooled message is handled again elsewhere
        // once the conversation can be resolved.
        if (conversation == null) {
            UnknownContactProcessor.INSTANCE.doRequestP2PEntityGroup(message.getConversationId());
            IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool().addMessage(message);// add message
            return null;
        }

        if(conversation.getChatterEntity() == MessageEntity.PUBLIC_NUMBER){
            conversation = markSelfMessageRead(message, conversation);
        }

        return conversation;
    }

    /**
     * Handle a message of a public number conversation whose official account is not stored locally.
     * Once the public number synchronization has finished:
     * 1. a message whose origin is not online is acked and dropped (returns null)
     * 2. for an online message, the public number info is requested
     */
    private IConversation markSelfMessageRead(@NonNull final SDPMessageImpl message, @NonNull IConversation conversation) {
        String conversationId = message.getConversationId();

        if (MyOfficialAccounts.INSTANCE.dbGetOfficialAccountByConvID(conversationId) != null) {
            return conversation;
        }

        IConversationSynchronize pspSync = IMSDKInstanceHolder.INSTANCE.getConversationSynchronizeFactory().
                getSynchronizeInterface(MessageEntity.PUBLIC_NUMBER);

        if (pspSync == null || !pspSync.isSynchronizeFinished()) {
            return conversation;
        }

        if (message.getMessageOrigin() != MessageOrigin.ONLINE) {
            IMSDKMessageUtils.ackAndAddToInbox(message, "not subsribe psp message");
            conversation = null;
        } else {
            AgentUser agentUser = AgentUserManager.getAgentUser(conversation.getChatterURI());
            if (agentUser != null) {
                UnknownContactProcessor.INSTANCE.doRequestPspInfo(agentUser.getAgent());
            }
        }
        return conversation;
    }

}
