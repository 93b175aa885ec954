package com.nd.module_im.im.viewmodel.priority;

import com.nd.module_im.im.viewmodel.IRecentConversation;

/**
 * Shared base for the ranking strategies; subclasses set typeRank and supply the time value.
 */
public abstract class BasePriority implements PriorityStrategy {

    protected long typeRank;

    @Override
    public long getPriority(IRecentConversation entry) {
        long timeValue = getTimeValue(entry);
        // the type rank sits in the high bits so that higher ranks always sort first
        return timeValue != 0 ? (typeRank << 50) + timeValue : 0;
    }

    protected abstract long getTimeValue(IRecentConversation entry);
}
