/*
 * Ranks by the later of the draft time and the last message time, both taken as seconds from their
 * upper 32 bits. With rank 0, BasePriority adds no high-bit offset.
 */
package com.nd.module_im.im.viewmodel.priority;

import com.nd.module_im.im.viewmodel.IRecentConversation;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;

/**
 * 草稿时间带来的排序优化
 */
public class DraftTimePriority extends BasePriority {

    public DraftTimePriority() {
        typeRank = 0;
    }

    @Override
    protected long getTimeValue(IRecentConversation entry) {
        IConversationExt_Draft draftInfo = entry.getConversation().getExtraInfo(IConversationExt_Draft.class);
        // A missing draft counts as time 0, so the last message time decides.
        long draftTime = draftInfo != null ? draftInfo.getDraftTime() >> 32 : 0;
        long lastMsgTime = entry.getConversation().getLastMsgTime() >> 32;
        // A tie goes to lastMsgTime. If both are 0, BasePriority returns priority 0.
        return draftTime <= lastMsgTime ? lastMsgTime : draftTime;
    }
}
