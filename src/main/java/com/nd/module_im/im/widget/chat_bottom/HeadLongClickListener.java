/*
 * Handles a text callback by appending an @ to the message input, mentioning the given text
 * through mentionUser, and focusing the input. Empty text, or a missing input box, is ignored. Any
 * exception is logged instead of propagating.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.text.TextUtils;

import com.nd.module_im.viewInterface.chat.callback.TextCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

class HeadLongClickListener implements TextCallback {

    final ChatBottomView chatBottomView;

    HeadLongClickListener(ChatBottomView view) {
        this.chatBottomView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onText(String text) {
        if (!TextUtils.isEmpty(text) && this.chatBottomView.inputEditText != null) {
            try {
                // The @-mention watcher is detached while the @ is appended, so it does not react
                // to that inserted character. It is attached again before mentionUser runs.
                this.chatBottomView.inputEditText.removeTextChangedListener(this.chatBottomView.atMentionWatcher);
                this.chatBottomView.inputEditText.getText().append("@");
                this.chatBottomView.inputEditText.addTextChangedListener(this.chatBottomView.atMentionWatcher);
                // atPosition is the index of the @ just appended. For example, "hi" becomes "hi@"
                // and atPosition is 2.
                this.chatBottomView.atPosition = this.chatBottomView.inputEditText.getText().length() - 1;
                this.chatBottomView.mentionUser(text);
                this.chatBottomView.inputEditText.requestFocus();
            } catch (Exception e) {
                Logger.e("ChatBottomView", "mIChatItemHeadLongClick error : " + e.getMessage());
            }
        }

    }
}
