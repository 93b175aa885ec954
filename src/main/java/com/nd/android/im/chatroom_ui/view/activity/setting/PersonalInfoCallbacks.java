/*
 * Turns each presenter callback on the personal info screen into UI updates. Results store the
 * returned user in chatUser and redraw the screen, errors show a toast, and every one of the six
 * callbacks closes the progress dialog.
 */
package com.nd.android.im.chatroom_ui.view.activity.setting;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.presenter.member.UserBlacklistPresenter;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;

class PersonalInfoCallbacks implements UserBlacklistPresenter.UserBlacklistView  {
    final ChatroomPersonalInfoActivity_Base activity;

    PersonalInfoCallbacks(ChatroomPersonalInfoActivity_Base activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAdded(IChatUser user) {
        // onAdded fills in both the nickname and the avatar from the loaded user.
        activity.chatUser = user;
        activity.refreshAll();
        activity.dismissDialog();
    }

    @Override
    public void onAddError(Throwable ex) {
        ToastUtils.display(activity, R.string.chatroom_load_data_fail);
        activity.dismissDialog();
    }

    @Override
    public void onRemoved(IChatUser user) {
        ToastUtils.display(activity, R.string.chatroom_modify_success);
        activity.chatUser = user;
        // Leaving edit mode before showNickname means the new name appears in a read-only field
        // with the keyboard hidden.
        activity.setEditMode(false);
        activity.showNickname();
        activity.dismissDialog();
    }

    @Override
    public void onRemoveError(Throwable ex) {
        ToastUtils.display(activity, ExceptionUtils.getDisplayMessage(activity, ex));
        activity.dismissDialog();
    }

    @Override
    public void showLoading() {
        ToastUtils.display(activity, R.string.chatroom_modify_success);
        if (activity.chatUser != null) {
            // Clears the current user's cached avatar before redrawing. With no user loaded only
            // the redraw call runs, and showAvatar does nothing then.
            AvatarManger.instance.removeCache(activity.getMessageEntity(), activity.chatUser.getId());
        }
        activity.showAvatar();
        activity.dismissDialog();
    }

    @Override
    public void onLoadError(Throwable ex) {
        activity.dismissDialog();
        // A null error falls back to a fixed failure text instead of being passed to
        // ExceptionUtils.
        if (ex == null) {
            ToastUtils.display(activity, R.string.chatroom_modify_fail);
        } else {
            ToastUtils.display(activity, ExceptionUtils.getDisplayMessage(activity, ex));
        }
    }
}
