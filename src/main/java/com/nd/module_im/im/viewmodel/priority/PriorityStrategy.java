/*
 * Maps one recent-conversation entry to a long sort priority.
 */
package com.nd.module_im.im.viewmodel.priority;

import com.nd.module_im.im.viewmodel.IRecentConversation;

@SuppressWarnings("UnusedDeclaration")
public interface PriorityStrategy {
    long getPriority(IRecentConversation entry);
}
