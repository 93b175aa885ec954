/*
 * Handles the "dismiss_group" page. goPage reads a group id, checks that the group exists locally
 * and asks for confirmation; on confirm, the group is dismissed off the main thread. A progress
 * dialog kept in mPendingDlg stays up during the call and is cleared on the main thread when the
 * call completes or fails. A failure also shows a toast.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.error.ErrorMessages;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompPage_DismissGroup extends CompPage_Base {

    private static final String GID = "groupId";
    private static final String PAGE_DISMISS_GROUP = "dismiss_group";
    /**
     * The one progress dialog for a running dismiss request; each dialogPending call replaces it,
     * and it is set to null once dismissed.
     */
    private MaterialDialog mPendingDlg;

    @Override
    public String getPageName() {
        return PAGE_DISMISS_GROUP;
    }

    /**
     * The progress is indeterminate and the user cannot cancel the dialog, so it stays up until
     * clearDialogPending runs.
     */
    private void dialogPending(int title, Context context) {
        mPendingDlg = new MaterialDialog.Builder(context)
                .progress(true, 0)
                .cancelable(false)
                .title(title)
                .show();
    }

    final void clearDialogPending() {
        // A dialog that is no longer showing is not dismissed again, and in that case the
        // reference is kept.
        if (mPendingDlg != null && mPendingDlg.isShowing()) {
            mPendingDlg.dismiss();
            mPendingDlg = null;
        }
    }

    final void dismissGroup(final Context context, final String gid) {
        dialogPending(R.string.im_chat_dismissing_group, context);
        // The SDK call runs on the io scheduler, and results are observed on the main thread,
        // where the dialog is closed and toasts are shown.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Long.valueOf throws on a non-numeric id, and that exception reaches onError
                    // the same way a false result does.
                    boolean flg = _IMManager.instance.getMyGroups().dismissGroup(Long.valueOf(gid));
                    if (flg) {
                        subscriber.onNext(true);
                    } else {
                        // A false result from the SDK is reported as an error that carries no
                        // message.
                        subscriber.onError(new Throwable());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        clearDialogPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        clearDialogPending();
                        String text = ErrorMessages.messageOrResource(e, R.string.im_chat_dismiss_group_failed);
                        ToastUtils.display(context, text);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });
    }

    private void showDismissGroupDialog(final Context context, final String gid) {
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_hint)
                .content(R.string.im_chat_sure_to_dismiss_group)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // Records the confirm choice as an analytics event before the dismiss
                        // starts; cancel records its own event and does nothing else.
                        EventAspect.triggerEvent("IM_group_set_2", "解散群—确定");
                        dismissGroup(context, gid);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        EventAspect.triggerEvent("IM_group_set_2", "解散群—取消");
                    }
                })
                .positiveColorRes(R.color.chat_dialog_positive_color)
                .show();

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Map<String, String> param = pageUri.getParam();
        // A missing parameter map or a missing groupId key ends here with a log entry and no
        // dialog.
        if (param == null || !param.containsKey(GID)) {
            Logger.e("CompPage_DismissGroup", "param is null");
            return;
        }

        String gid = param.get(GID);

        // Only groups in the local group list can be dismissed from this page; an unknown id shows
        // a not-found toast instead of the confirmation.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.valueOf(gid));
        if (group == null) {
            ToastUtils.display(context, R.string.im_chat_not_found_group_detail);
            return;
        }
        showDismissGroupDialog(context, gid);
    }
}
