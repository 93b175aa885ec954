/*
 * Forwards a click to pauseDownload on the file chat item's file manager; the listener keeps no
 * state of its own.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class PauseDownloadListener implements View.OnClickListener {
    final ChatItemView_File itemView;

    PauseDownloadListener(ChatItemView_File itemView) {
        this.itemView = itemView;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        itemView.fileManager.pauseDownload();
    }
}
