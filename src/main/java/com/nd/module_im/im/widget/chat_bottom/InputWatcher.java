/*
 * Watches the message input on every edit. It notifies the optional text-change callback and swaps
 * the more and send buttons depending on whether text is present. It then checks for an @-mention
 * trigger, unless the change was flagged as pending. After each edit in a P2P conversation it also
 * sends a typing status.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

class InputWatcher implements TextWatcher {

    final ChatBottomView chatBottomView;

    InputWatcher(ChatBottomView view) {
        this.chatBottomView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (this.chatBottomView.textChangeCallback != null) {
            this.chatBottomView.textChangeCallback.call();
        }

        if (!TextUtils.isEmpty(text)) {
            // Visibility changes only when the wrong button is showing. The swap and its animation
            // therefore run once per switch between empty and non-empty text, not on every
            // keystroke.
            if (this.chatBottomView.sendButton.getVisibility() == View.GONE) {
                this.chatBottomView.moreButton.setVisibility(View.GONE);
                this.chatBottomView.sendButton.setVisibility(View.VISIBLE);
                this.chatBottomView.animateViews(new View[]{this.chatBottomView.sendButton});
            }
        } else if (this.chatBottomView.moreButton.getVisibility() == View.GONE) {
            this.chatBottomView.moreButton.setVisibility(View.VISIBLE);
            this.chatBottomView.sendButton.setVisibility(View.GONE);
            this.chatBottomView.animateViews(new View[]{this.chatBottomView.moreButton});
        }

        // textPending exempts exactly one change from checkAtTrigger and is cleared here. Code
        // that sets the text itself can use it to skip the @ check for that one change.
        if (this.chatBottomView.textPending) {
            this.chatBottomView.textPending = false;
        } else {
            this.chatBottomView.checkAtTrigger(text, start, count);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.chatBottomView.conversation instanceof IConversation_P2P) {
            this.chatBottomView.sendTypingStatus();
        }

    }
}
