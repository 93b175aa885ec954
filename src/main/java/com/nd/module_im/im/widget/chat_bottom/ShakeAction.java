/*
 * An Rx action that sends a shake message, refusing with a toast when the previous shake was less
 * than 10 seconds ago.
 */
package com.nd.module_im.im.widget.chat_bottom;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class ShakeAction implements Action0 {

    final ChatBottomView chatBottomView;

    ShakeAction(ChatBottomView view) {
        this.chatBottomView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        // A lastShakeTime of 0 means no shake has been recorded, so the message is sent right
        // away. Otherwise, 4000 ms after the last shake shows the toast and 12000 ms sends.
        // Because of Math.abs, a clock set back by under 10 s also blocks.
        if (this.chatBottomView.lastShakeTime == 0L) {
            this.chatBottomView.sendShakeMessage();
        } else {
            long interval = 10000L;
            if (Math.abs(System.currentTimeMillis() - this.chatBottomView.lastShakeTime) < interval) {
                ToastUtils.display(this.chatBottomView.getContext(), R.string.im_chat_attach_shake_invalid);
            } else {
                this.chatBottomView.sendShakeMessage();
            }
        }
    }
}
