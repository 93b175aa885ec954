/*
 * Passes long clicks on effect text to the item's own long-click listener and returns false, so
 * the event is reported as not consumed.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class EffectTextLongClickListener implements View.OnLongClickListener {
    final ChatItemView_EffectText itemView;

    EffectTextLongClickListener(ChatItemView_EffectText itemView) {
        this.itemView = itemView;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        itemView.longClickListener.onLongClick(v);
        return false;
    }
}
