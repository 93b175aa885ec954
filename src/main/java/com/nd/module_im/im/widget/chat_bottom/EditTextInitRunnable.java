package com.nd.module_im.im.widget.chat_bottom;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Once the input is laid out, the cursor goes to the end of its text (a restored draft).
 */
class EditTextInitRunnable implements Runnable {
    final ChatBottomView chatBottomView;

    EditTextInitRunnable(ChatBottomView view) {
        this.chatBottomView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        if (chatBottomView.inputEditText != null && chatBottomView.inputEditText.getText() != null) {
            chatBottomView.inputEditText.setSelection(chatBottomView.inputEditText.getText().length());
        }
    }
}
