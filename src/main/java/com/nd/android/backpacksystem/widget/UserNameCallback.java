/*
 * Nickname listener created in bindGift. When NicknameLoader reports the name, it stores it as the
 * dialog's receiverName, which failure messages use, and shows it in the name view, ignoring the
 * reported uid and item id.
 */
package com.nd.android.backpacksystem.widget;

import android.widget.TextView;

import com.nd.android.backpacksystem.util.NicknameLoader;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 接口的回调，设置用户的nickName。
 */
class UserNameCallback implements NicknameLoader.NicknameListener {
    final SendGiftDialog dialog;
    final TextView nameView;

    UserNameCallback(SendGiftDialog dialog, TextView nameView) {
        this.dialog = dialog;
        this.nameView = nameView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNicknameResult(String nickname, long uid, int itemId) {
        dialog.receiverName = nickname;
        nameView.setText(nickname);
    }
}
