/*
 * Runs as a side effect on each loaded quick-reply list during a save. When the list to save
 * differs from the loaded one, it replaces the whole store with it. The comparison uses
 * List.equals, and therefore QuickReply.equals on each element. Store failures are printed and
 * swallowed, so the save subscriber never sees them.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.im.bean.QuickReply;
import com.nd.module_im.im.storage.QuickReplyStore;

import java.util.List;

import rx.functions.Action1;

class SaveQuickRepliesAction implements Action1<List<QuickReply>> {
    final QuickReplyManager manager;
    final List<QuickReply> replies;

    SaveQuickRepliesAction(QuickReplyManager _manager, List<QuickReply> _replies) {
        manager = _manager;
        replies = _replies;
    }

    @Override
    public void call(List<QuickReply> quickReplies) {
        saveIfChanged(quickReplies);
    }

    public void saveIfChanged(List<QuickReply> quickReplies) {
        if (!replies.equals(quickReplies)) {
            try {
                QuickReplyStore.getInstance().replaceAll(replies);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
