/*
 * Handles taps on the avatar replace button and the nickname button, and first requires a network
 * connection. Replace opens the crop image picker with request 512, whose result arrives in
 * onActivityResult. The nickname button either switches into edit mode or, while editing, submits
 * the changed name.
 */
package com.nd.android.im.chatroom_ui.view.activity.setting;

import android.text.Editable;
import android.view.View;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.sdp.common.ChooseACropImageActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;

class PersonalInfoClickListener implements View.OnClickListener {
    final ChatroomPersonalInfoActivity_Base activity;

    PersonalInfoClickListener(ChatroomPersonalInfoActivity_Base activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (!NetWorkUtils.isNetworkAvaiable(activity)) {
            ToastUtils.display(activity, R.string.chatroom_network_invalid);
            return;
        }
        if (R.id.btn_replace == id) {
            ChooseACropImageActivity.start(activity, 512);
        } else if (R.id.btn_nickname == id) {
            // A null tag means read-only, so the first tap only switches to edit mode.
            if (activity.nicknameButton.getTag() == null) {
                activity.setEditMode(true);
            } else {
                String oldNickName = activity.chatUser == null ? "" : activity.chatUser.getName();
                Editable nickName = activity.nicknameEdit.getText();
                // An unchanged name, compared as exact text, just leaves edit mode and sends no
                // request. Example: an old name abc with abc in the field returns here, while abcd
                // goes on to the presenter.
                if (oldNickName.equals(nickName.toString())) {
                    activity.setEditMode(false);
                    return;
                }
                activity.showModifyDialog();
                activity.presenter.addUserToBlacklist(activity.nicknameEdit.getText().toString());
            }
        }
    }
}
