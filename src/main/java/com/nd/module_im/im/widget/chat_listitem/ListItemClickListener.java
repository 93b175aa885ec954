/*
 * Asks the holder's item-view helper which item the clicked view belongs to and passes that item
 * to the holder's onClick.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ListItemClickListener implements View.OnClickListener {
    final ChatItemHolder owner;

    ListItemClickListener(ChatItemHolder owner) {
        this.owner = owner;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        owner.onClick(owner.itemViewHelper.getItem(v));

    }
}
