/*
 * On click, asks the smiley item's presenter to resend the message bound to the item. The message
 * is read at click time, so it follows the item's current binding.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Smiley 重发处理监听器
 *
 */
class SmileyResendClickListener implements View.OnClickListener{
    final ChatItemView_Smiley smiley;

    SmileyResendClickListener(ChatItemView_Smiley chatItemView_smiley){
        smiley = chatItemView_smiley;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        ISDPMessage message = smiley.getData();
        smiley.presenter.doResend(message);
    }
}
