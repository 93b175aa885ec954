/*
 * Receives the remark for a friend and uses it to open the delete confirmation through
 * DeleteFriendManager.showDeleteConfirm. Errors are shown as a toast of the throwable's localized
 * message, and the listener is not called in that case.
 */
package com.nd.module_im.friend.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

final class RemarkSubscriber extends Subscriber<CharSequence> {
    final DeleteFriendManager.DeleteFriendListener callback;
    final String defaultName;
    final Context context;

    RemarkSubscriber(Context context, String defaultName, DeleteFriendManager.DeleteFriendListener callback) {
        this.context = context;
        this.defaultName = defaultName;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(CharSequence remark) {
        saveRemark(remark);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.display(context, e.getLocalizedMessage());
    }

    public void saveRemark(CharSequence remark) {
        // A null or empty remark gives remarkStr = defaultName, while a remark "Tom" gives "Tom".
        // defaultName is still passed as the first argument either way.
        String remarkStr = defaultName;
        if (!TextUtils.isEmpty(remark)) {
            remarkStr = remark.toString();
        }
        DeleteFriendManager.showDeleteConfirm(context, defaultName, remarkStr, callback);
    }
}
