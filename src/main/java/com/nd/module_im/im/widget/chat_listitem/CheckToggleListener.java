/*
 * Toggles a chat item in and out of multi-selection. The item's selected flag is the single source
 * of truth: each click flips it, then writes or removes a "checked" extra on the box message,
 * tells the MultiCheckView, and finally copies the flag to both checkboxes.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.sdp.imapp.fix.Hack;

class CheckToggleListener implements View.OnClickListener {
    final ChatItemView_Box itemView;
    final MultiCheckView checkListener;

    CheckToggleListener(ChatItemView_Box itemView, MultiCheckView checkListener) {
        this.itemView = itemView;
        this.checkListener = checkListener;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The branch reads the flag before flipping it, so a selected item is unchecked and an
        // unselected one is checked.
        if (itemView.selected) {
            itemView.selected = false;
            //去除选中标志位
            itemView.boxMessage.removeExtraValue("checked", false);
            checkListener.unCheck(itemView.boxMessage);
        } else {
            itemView.selected = true;
            //添加选中标志位
            itemView.boxMessage.addExtValue("checked", "true", false);
            checkListener.check(itemView.boxMessage);
        }
        // Both checkboxes are set on every click so that whichever one is on screen shows the new
        // state.
        itemView.multiForwardCheckBox.setChecked(itemView.selected);
        itemView.multiForwardCheckBoxBoxView.setChecked(itemView.selected);
    }
}
