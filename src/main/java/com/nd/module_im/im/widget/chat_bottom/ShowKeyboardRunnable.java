/*
 * Task that asks the held chat bottom view to show its keyboard, so the call can be posted to run
 * later instead of at once.
 */
package com.nd.module_im.im.widget.chat_bottom;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows the keyboard for the chat input.
 */
class ShowKeyboardRunnable implements Runnable {
    final ChatBottomView chatBottomView;

    ShowKeyboardRunnable(ChatBottomView view) {
        this.chatBottomView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        chatBottomView.showKeyboard();
    }
}
