/*
 * Rx action that refreshes an effect-text view each time it is signalled. While the item is
 * playing an effect, the effect text is cleared; otherwise it is redrawn from the message given at
 * construction.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.module_im.viewInterface.chat.effecttext.EffectTextView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Action1;

class EffectUpdateAction implements Action1<Void> {
    final ChatItemView_EffectText itemView;
    final EffectTextView listener;
    final ISDPMessage message;

    EffectUpdateAction(ChatItemView_EffectText itemView, EffectTextView listener, ISDPMessage message) {
        this.itemView = itemView;
        this.listener = listener;
        this.message = message;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Void aVoid) {
        refreshEffectText(aVoid);
    }

    /**
     * 按状态清除或更新特效文字
     */
    public void refreshEffectText(Void aVoid) {
        // The playing flag is read when the signal arrives, not at construction, so the result
        // follows the item's state at that moment; the Void argument carries no data.
        if (itemView.playing) {
            listener.clearEffectText();
        } else {
            listener.updateEffectText(message);
        }
    }
}
