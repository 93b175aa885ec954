package com.nd.android.im.chatroom_ui.view.activity.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * While the nickname is being edited, the save button works only when the nickname is not blank.
 */
final class NicknameTextWatcher implements TextWatcher {

    final ChatroomPersonalInfoActivity_Base activity;

    NicknameTextWatcher(ChatroomPersonalInfoActivity_Base activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A non-null tag on the button marks edit mode. Outside it the button is always enabled;
        // inside it, whitespace-only text counts as blank.
        boolean editing = activity.nicknameButton.getTag() != null;
        activity.nicknameButton.setEnabled(!editing || !TextUtils.isEmpty(s.toString().trim()));
    }
}
