/*
 * Handles the confirm dialog for removing one user from the blacklist. A tap on OK asks the
 * screen's presenter to remove the user given to the constructor, and cancel does nothing.
 */
package com.nd.android.im.chatroom_ui.view.activity.setting;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.sdp.imapp.fix.Hack;

class BlackListDeleteListener implements ImMaterialDialogUtil.IOnSureDialogListener {
    final BlackListUserListener listener;
    final IChatUser user;

    BlackListDeleteListener(BlackListUserListener listener, IChatUser user) {
        this.listener = listener;
        this.user = user;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onOk() {
        // The presenter is created lazily in loadBlackList and may still be null here, in which
        // case confirming has no effect.
        if (listener.activity.presenter != null) {
            listener.activity.presenter.removeFromBlacklist(user);
        }
    }

    @Override
    public void onCancel() {
    }
}
