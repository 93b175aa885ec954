/*
 * Reloads the file list when a message file is recalled, unless the activity is already finishing.
 */
package com.nd.module_im.chatfilelist.activity;

import com.nd.module_im.viewInterface.chat.longClick.MessageRecallProcessor;
import com.nd.sdp.imapp.fix.Hack;

class RecallListener implements MessageRecallProcessor.IFileRecallListener {
    final ChatFileListActivity_Base activity;

    RecallListener(ChatFileListActivity_Base activity) {
        this.activity = activity;
        // 永不执行，仅引用Hack类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRecalled(String messageId) {
        if (activity.isFinishing()) {
            return;
        }

        // View.post runs the reload on the UI thread whatever thread reported the recall.
        activity.listView.post(new RecallRefreshTask(this));
    }
}
