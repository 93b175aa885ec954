/*
 * Forwards a tap on the file-assistant header row to the SelectContactActivity that owns the row,
 * whose startFileAssistantChat opens that chat and finishes the picker.
 */
package com.nd.module_im.search_v2.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class FileAssistantClickListener implements View.OnClickListener {
    final SelectContactActivity.FileAssistantItem owner;

    FileAssistantClickListener(SelectContactActivity.FileAssistantItem fileAssistantItem) {
        owner = fileAssistantItem;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        owner.activity.startFileAssistantChat(v);
    }
}
