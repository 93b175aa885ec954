/*
 * Creates recent-list entries. create wraps an SDK conversation and may throw the factory's
 * creation exception; createCommunityGroup and createSubPspGroup build special entries.
 */
package com.nd.module_im.im.viewmodel;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public interface RecentConversationCreator {
    IRecentConversation create(IConversation conversation)
            throws RecentConversationFactory.CreateRecentConversationException;

    IRecentConversation createCommunityGroup();

    IRecentConversation createSubPspGroup(final IConversation conversation);
}
