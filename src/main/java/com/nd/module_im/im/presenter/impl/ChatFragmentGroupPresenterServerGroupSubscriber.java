/*
 * Subscriber for the chat's group load that ends the waiting state and reports failure to the
 * host. onCompleted and onError both dismiss the progress dialog. onError also logs, shows a toast
 * and raises the chat error. onNext raises the chat error when no group was found.
 */
package com.nd.module_im.im.presenter.impl;

import android.app.ProgressDialog;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.group.Group;

import rx.Subscriber;

/**
 * Subscriber for the group load; it owns the progress dialog and must dismiss it on both
 * completion and error.
 */
class ChatFragmentGroupPresenterServerGroupSubscriber extends Subscriber<Group> {
    final ChatFragment_GroupPresenter presenter;
    /**
     * Supplied by the caller; this subscriber only dismisses it and never shows it.
     */
    final ProgressDialog dialog;

    ChatFragmentGroupPresenterServerGroupSubscriber(ChatFragment_GroupPresenter groupPresenter, ProgressDialog progressDialog) {
        presenter = groupPresenter;
        dialog = progressDialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        // Dismissal happens here whether the group was found or missing, since onNext never
        // touches the dialog.
        ActivityUtil.DismissProgressDialog(dialog, presenter.mView.getHostActivity());
    }

    @Override
    public void onError(Throwable e) {
        // On failure the dialog is dismissed before the toast, and the host activity must
        // implement ChatUIInterface or the cast throws.
        Logger.e("ChatFragment_Group", e.getMessage());
        ActivityUtil.DismissProgressDialog(dialog, presenter.mView.getHostActivity());
        // The user sees the toast before onChatError runs. A null group in onNext raises the same
        // error but shows no toast.
        ToastUtils.display(presenter.mView.getHostActivity(), R.string.im_chat_wait_get_group_failed);
        ((ChatFragment.ChatUIInterface) presenter.mView.getHostActivity()).onChatError();
    }

    @Override
    public void onNext(Group g) {
        // A null group still reaches onCompleted, which dismisses the dialog after the chat error
        // is raised.
        if (g == null) {// 本地没有群则直接调用退出
            ((ChatFragment.ChatUIInterface) presenter.mView.getHostActivity()).onChatError();
        }

    }
}
