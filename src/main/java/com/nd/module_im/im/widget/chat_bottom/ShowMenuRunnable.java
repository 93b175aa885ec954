package com.nd.module_im.im.widget.chat_bottom;

import android.view.WindowManager;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Once the keyboard went away behind the opened menu panel, the window resizes again.
 */
class ShowMenuRunnable implements Runnable {
    final ChatBottomView chatBottomView;

    ShowMenuRunnable(ChatBottomView view) {
        this.chatBottomView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // Puts the window back to resizing for the keyboard, for when the input takes focus again.
        chatBottomView.setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
