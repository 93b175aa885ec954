package com.nd.module_im.im.viewmodel;

import android.support.annotation.NonNull;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * Makes the recent-list row of a conversation from its kind: group, person, public account,
 * agent or the file assistant.
 */
public class RecentConversationFactory implements RecentConversationCreator {

    public RecentConversationFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** the conversation has no row of its own (unknown kind or no chatter) */
    public static class CreateRecentConversationException extends Exception {
        public CreateRecentConversationException(String message) {
            super(message);
        }
    }

    @Override
    public RecentConversation create(IConversation conversation) throws CreateRecentConversationException {
        if (conversation == null) {
            throw new CreateRecentConversationException("conversation == null");
        }
        String uri = conversation.getChatterURI();
        if (uri == null || uri.isEmpty()) {
            throw new CreateRecentConversationException("no chatter: " + conversation.getConversationId());
        }
        int groupType = conversation.getEntityGroupTypeValue();
        if (groupType == EntityGroupType.GROUP.getValue() || groupType == EntityGroupType.CNF.getValue()) {
            return new GroupConversation(conversation, uri);
        }
        if (groupType != EntityGroupType.P2P.getValue()) {
            throw new CreateRecentConversationException("unsupported conversation type " + groupType);
        }
        MessageEntity entity = conversation.getChatterEntity();
        if (entity == null) {
            entity = MessageEntity.getType(uri);
        }
        if (entity == null) {
            return new P2PConversation(conversation, uri);
        }
        switch (entity) {
            case PUBLIC_NUMBER:
                return new PspConversationViewModel(conversation, uri);
            case GROUP_AGENT:
                return new GroupAgentConversation(conversation, uri);
            case APP_AGENT:
            case FRIEND_AGENT:
            case PSP_AGENT:
                return new SystemAgentConversation(conversation, uri);
            case FILE_ASSISTANT:
                return new FileAssistantConversation(conversation, uri);
            case ANONYMOUS:
                throw new CreateRecentConversationException("anonymous conversation " + uri);
            default:
                return new P2PConversation(conversation, uri);
        }
    }

    @Override
    public IRecentConversation createCommunityGroup() {
        return new CommunityRecentConversation();
    }

    @Override
    public IRecentConversation createSubPspGroup(IConversation conversation) {
        return new SubPspFoldedConversation(conversation);
    }

    /** the user's own file assistant: a person-like conversation with its own chat screen */
    static class FileAssistantConversation extends P2PConversation {
        FileAssistantConversation(@NonNull IConversation conversation, @NonNull String contactId) {
            super(conversation, contactId);
        }

        @Override
        public Class<? extends ChatFragment> getChatClass() {
            return ChatFragment_FileAssistant.class;
        }
    }
}
