/*
 * Dialog input callback for the group name: the text the user confirms is passed as a string to
 * the name row, which sends the rename request.
 */
package com.nd.module_im.group.setting.item2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

class GroupNameInputCallback implements MaterialDialog.InputCallback {
    final GroupNameItem item;

    GroupNameInputCallback(GroupNameItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        item.modifyGroupName(input.toString());
    }
}
