/*
 * Turns the blacklist presenter's results into changes on the blacklist screen. Load results and
 * load errors both stop the swipe-refresh spinner, then either fill the grid adapter or show a
 * failure toast. Removal results drop the user from the adapter or show an error toast. It also
 * creates and closes the screen's progress dialog, which it keeps in the activity's progressDialog
 * field so that onDestroy can close it.
 */
package com.nd.android.im.chatroom_ui.view.activity.setting;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.presenter.member.BlacklistPresenter;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class BlackListLoadListener implements BlacklistPresenter.BlacklistView {
    final ChatroomBlackListActivity_Base activity;

    BlackListLoadListener(ChatroomBlackListActivity_Base activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBlacklistLoaded(List<IChatUser> result) {
        activity.hideRefreshing();
        if (activity.adapter != null) {
            activity.adapter.setItems(result);
        }
    }

    @Override
    public void onLoadError(Throwable ex) {
        activity.hideRefreshing();
        ToastUtils.display(activity, R.string.chatroom_get_black_list_fail);
    }

    @Override
    public void onUserRemoved(IChatUser user) {
        // The adapter is built in initViews, so it is null when onCreate finished early; in that
        // case neither the removal nor the success toast happens.
        if (activity.adapter != null) {
            activity.adapter.removeItem(user);
            ToastUtils.display(activity, R.string.chatroom_delete_blacklist_success);
        }
    }

    @Override
    public void onRemoveError(Throwable ex) {
        ToastUtils.display(activity, R.string.chatroom_delete_blacklist_fail);
    }

    @Override
    public void showLoading() {
        // Any open dialog is closed first, so repeated calls never leave an earlier dialog on
        // screen with nothing referring to it.
        hideLoading();
        activity.progressDialog = ImMaterialDialogUtil.createMaterialProgressDialog(activity,
                activity.getString(R.string.im_chat_prompt), activity.getString(R.string.chatroom_requesting_please_wait));
        activity.progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }
    }
}
