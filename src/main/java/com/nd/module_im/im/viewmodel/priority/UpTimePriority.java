/*
 * Ranks by the conversation's up time at type rank 1, so BasePriority adds 1 << 50 to a nonzero up
 * time.
 */
package com.nd.module_im.im.viewmodel.priority;

import com.nd.module_im.im.viewmodel.IRecentConversation;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;

/**
 * upTime 带来的排序优化
 */

public class UpTimePriority extends BasePriority {

    public UpTimePriority() {
        typeRank = 1;
    }

    @Override
    protected long getTimeValue(IRecentConversation entry) {
        IConversationExt_Up upInfo = entry.getConversation().getExtraInfo(IConversationExt_Up.class);
        // Missing up info gives 0, and priority 0 with it.
        return upInfo != null ? upInfo.getUpTime() : 0;
    }
}
