/*
 * Watches the message input and switches the text-effect chooser button on or off. The button is
 * disabled when getAtUids finds @-mention uids in the text, and enabled again when it finds none.
 * Only afterTextChanged acts, and both branches reset the button icon to the same drawable.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

class EffectButtonWatcher implements TextWatcher {

    final ChatBottomView chatBottomView;

    EffectButtonWatcher(ChatBottomView view) {
        this.chatBottomView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.chatBottomView.effectChooseButton != null) {
            if (this.chatBottomView.getAtUids(s) != null) {
                // The isEnabled checks mean the icon and state change only when the state actually
                // flips, not on every keystroke.
                if (this.chatBottomView.effectChooseButton.isEnabled()) {
                    this.chatBottomView.effectChooseButton.setImageResource(R.drawable.chat_effect_text);
                    this.chatBottomView.effectChooseButton.setEnabled(false);
                }
            } else if (!this.chatBottomView.effectChooseButton.isEnabled()) {
                this.chatBottomView.effectChooseButton.setImageResource(R.drawable.chat_effect_text);
                this.chatBottomView.effectChooseButton.setEnabled(true);
            }
        }

    }
}
