/*
 * Ranks by the conversation's end time at type rank 3. That is the highest rank among these
 * strategies, so BasePriority adds 3 << 50.
 */
package com.nd.module_im.im.viewmodel.priority;

import com.nd.module_im.im.viewmodel.IRecentConversation;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

/**
 * endTime 带来的排序优化
 */

public class EndTimePriority extends BasePriority {
    public EndTimePriority() {
        typeRank = 3;
    }

    @Override
    protected long getTimeValue(IRecentConversation entry) {
        IConversationExt_EndTime endTimeInfo = entry.getConversation().getExtraInfo(IConversationExt_EndTime.class);
        // The end time is used unshifted, and missing info gives 0, which yields priority 0.
        return endTimeInfo != null ? endTimeInfo.getEndTime() : 0;
    }
}
