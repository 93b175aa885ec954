/*
 * Dialog list callback that turns a tapped row position into a MenuItem from the list given by
 * ConversationMenuDialog. It then runs that item's onClick with the tapped row view.
 */
package com.nd.module_im.viewInterface.conversationmenu;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

final class ItemSelectionCallback implements MaterialDialog.ListCallback{

    final List items;

    ItemSelectionCallback(List items) {
        this.items = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * position indexes items directly, so this list must be the same one used to build the row
     * titles.
     */
    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        ((MenuItem) items.get(position)).onClick(itemView);

    }
}
