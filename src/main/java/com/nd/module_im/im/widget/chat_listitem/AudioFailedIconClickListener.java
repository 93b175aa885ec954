/*
 * Forwards a click on an audio chat item's failed-state icon to doOnFailedIconClicked on that
 * item's file manager; the listener keeps no state beyond the item it was built for.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class AudioFailedIconClickListener implements View.OnClickListener {
    final ChatItemView_Audio itemView;

    AudioFailedIconClickListener(ChatItemView_Audio itemView) {
        this.itemView = itemView;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        itemView.fileManager.doOnFailedIconClicked();
    }
}
