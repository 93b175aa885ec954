/*
 * Registered with the text-effect library and called when an effect finishes. It clears the effect
 * text on the given EffectTextView, so the view stops showing the effect text once playback ends.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.module_im.viewInterface.chat.effecttext.EffectTextView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.base.IEffectListener;

class EffectEndListener implements IEffectListener {
    final ChatItemView_EffectText itemView;
    final EffectTextView listener;

    EffectEndListener(ChatItemView_EffectText itemView, EffectTextView listener) {
        this.itemView = itemView;
        this.listener = listener;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void effectEnd() {
        listener.clearEffectText();
    }
}
