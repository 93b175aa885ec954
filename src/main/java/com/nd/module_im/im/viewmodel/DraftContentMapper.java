/*
 * Turns a conversation's draft info into a preview map with "content" and "time" entries for a
 * list row. The map stays empty when there is no draft, the draft is empty, or the conversation
 * carries at-ext info.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.TextUtils;

import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;

import rx.functions.Func1;

class DraftContentMapper implements Func1<IConversationExt_Draft, ArrayMap<String, Object>> {
    final RecentConversation viewModel;
    final Context context;
    final int draftLimit;

    DraftContentMapper(RecentConversation viewModel, Context context, int draftLimit) {
        this.viewModel = viewModel;
        this.context = context;
        this.draftLimit = draftLimit;
    }

    @Override
    public ArrayMap<String, Object> call(IConversationExt_Draft draftInfo) {
        // A new map is built on every call, so callers can test for emptiness to learn that no
        // draft preview applies.
        ArrayMap<String, Object> lastMessageMap = new ArrayMap<>();
        if (draftInfo != null) {
            String draft = draftInfo.getDraft();
            // A conversation with at-ext info gets no draft preview, even when a draft exists.
            if (!TextUtils.isEmpty(draft)
                    && !ConversationUtils.isConversationWithAtExtInfo(viewModel.conversation.getConversationId())) {
                Spannable spannable = MessageUtils.parseAtMarkup(draft);
                // At markup is parsed first, so the preview shows plain text cut to draftLimit.
                lastMessageMap.put("content", IMStringUtils.getDraffSpannedContent(context,
                        spannable.toString(), draftLimit));
                // The upper 32 bits of the draft time hold seconds. For example, 1,600,000,000 in
                // those bits becomes 1,600,000,000,000 ms.
                lastMessageMap.put("time", TimeUtils.getVTLastTime(
                        (draftInfo.getDraftTime() >> 32) * 1000, false));
            }
        }
        return lastMessageMap;
    }
}
