/*
 * Finds or creates the conversation for an incoming group message, for the shared receive path in
 * AbstractMessageReceiver. An existing conversation is used directly. Otherwise the group must be
 * among the user's groups for a new conversation to be created.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationSynchronize;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messagePool.UnknownMessagePool;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 收到群组消息，获取其所属会话
 */
public class GroupMessageReceiver extends AbstractMessageReceiver {

    public GroupMessageReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected IConversation getConversation(SDPMessageImpl message) {
        if (message == null) {
            return null;
        }

        String conversationId = message.getConversationId();
        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationId);
        if (conversation != null) {
            return conversation;
        }

        // Reached only when no conversation exists for this id yet.
        IConversationSynchronize synchronizeInterface = IMSDKInstanceHolder
                .INSTANCE
                .getConversationSynchronizeFactory()
                .getSynchronizeInterface(EntityGroupType.GROUP);
        UnknownMessagePool messagePool = IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool();
        Group g = _IMManager.instance.getMyGroups().getGroupByConversationId(conversationId);

        // An unknown group is only held back while group synchronization may still bring it in:
        // when there is no sync interface or it has not finished, the message waits in the unknown
        // message pool. After sync it is acked and dropped as not belonging to one of the user's
        // groups.
        if (g == null) {
            if (synchronizeInterface == null || !synchronizeInterface.isSynchronizeFinished()) {
                messagePool.addMessage(message);
            } else {
                IMSDKMessageUtils.ackAndAddToInbox(message, "not my group message");
            }
            return null;
        } else {
            // The new conversation uses the group's gid, as text, for its chatter and group member
            // as its entity.
            return IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(conversationId, g.getGid() + "",
                    EntityGroupType.GROUP, MessageEntity.GROUP_MEMBER);
        }

    }
}
