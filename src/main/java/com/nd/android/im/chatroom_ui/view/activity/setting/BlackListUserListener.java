/*
 * Runs when a blacklisted user in the grid is picked. It builds a confirm message containing the
 * user's name and opens a sure dialog whose OK handler removes that user.
 */
package com.nd.android.im.chatroom_ui.view.activity.setting;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.callback.Callback;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.sdp.imapp.fix.Hack;

class BlackListUserListener implements Callback<IChatUser> {
    final ChatroomBlackListActivity_Base activity;

    BlackListUserListener(ChatroomBlackListActivity_Base activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void accept(IChatUser user) {
        if (user == null) {
            return;
        }
        // A null name becomes an empty string, so String.format fills the placeholder with nothing
        // instead of the text null.
        String name = user.getName() == null ? "" : user.getName();
        String content = String.format(activity.getString(R.string.chatroom_delete_blacklist_comfirm), name);
        ImMaterialDialogUtil.showSureDialog(activity, activity.getString(R.string.im_chat_prompt), content,
                new BlackListDeleteListener(this, user));
    }
}
