/*
 * Saves a file chat item's current message through its conversation when a check emits. The
 * emitted pair is not read; the item's message is saved whatever the check found.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Action1;

class FileMessageSaveAction implements Action1<Pair<Boolean, File>> {
    final ChatItemView_File itemView;

    FileMessageSaveAction(ChatItemView_File itemView) {
        this.itemView = itemView;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Pair<Boolean, File> booleanFilePair) {
        saveFileMessage(booleanFilePair);
    }

    /**
     * 刷新消息的数据库缓存
     */
    public void saveFileMessage(Pair<Boolean, File> booleanFilePair) {
        // The conversation is looked up by the message's conversation id each time, not cached.
        IConversation rc = _IMManager.instance.getConversation(itemView.helper.getMessage().getConversationId());
        // If no conversation matches that id, nothing is saved and no error is raised.
        if (null != rc) {
            rc.saveOrUpdateMessage(itemView.helper.getMessage());
        }
    }
}
