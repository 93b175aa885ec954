/*
 * A Runnable that hides the bottom menu layout and sets the view's soft input mode.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class HideKeyboardRunnable implements Runnable {

    final ChatBottomView chatBottomView;

    HideKeyboardRunnable(ChatBottomView view) {
        this.chatBottomView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        this.chatBottomView.menuLayout.setVisibility(View.GONE);
        // 16 is the value of SOFT_INPUT_ADJUST_RESIZE, under which the window resizes to make room
        // for the keyboard.
        this.chatBottomView.setSoftMode(16);
    }
}
