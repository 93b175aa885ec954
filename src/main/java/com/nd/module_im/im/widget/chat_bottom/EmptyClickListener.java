/*
 * A click listener whose handler takes no action, so a click on a view using it changes nothing in
 * the chat bottom view.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class EmptyClickListener implements View.OnClickListener {

    final ChatBottomView chatBottomView;

    EmptyClickListener(ChatBottomView view) {
        this.chatBottomView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
