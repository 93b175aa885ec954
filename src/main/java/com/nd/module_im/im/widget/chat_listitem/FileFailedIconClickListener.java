/*
 * Forwards a click on a file chat item's failed-state icon to doOnFailedIconClicked on that item's
 * file manager, with no state of its own.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class FileFailedIconClickListener implements View.OnClickListener {
    final ChatItemView_File itemView;

    FileFailedIconClickListener(ChatItemView_File itemView) {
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
