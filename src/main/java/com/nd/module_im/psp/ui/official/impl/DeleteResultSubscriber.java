/*
 * Subscriber that reports the result of clearing a conversation's messages in a toast. onNext
 * shows a success or failure message and onError shows the failure message. onCompleted
 * unsubscribes the presenter's shortcutSubscription, so that field must be set before the stream
 * completes.
 */
package com.nd.module_im.psp.ui.official.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DeleteResultSubscriber extends Subscriber<Boolean> {
    final OfficialAccountChatPresenter controller;
    final Context context;

    DeleteResultSubscriber(OfficialAccountChatPresenter controller, Context context){
        this.controller = controller;
        this.context = context;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Boolean aBoolean) {
        showDeleteResult(aBoolean);
    }

    @Override
    public void onCompleted() {
        // Reads shortcutSubscription from the presenter at completion time, not when this
        // subscriber is created.
        controller.shortcutSubscription.unsubscribe();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ToastUtils.display(context, context.getString(R.string.im_psp_op_failed));
    }

    /**
     * 删除会话完成
     *
     * @param isSuccess 是否删除成功
     */
    public void showDeleteResult(Boolean isSuccess) {
        // Unboxing a null Boolean here would throw a NullPointerException.
        if (!isSuccess) {
            // 删除消息不成功
            ToastUtils.display(context, context.getString(R.string.im_psp_op_failed));
            return;
        }
        ToastUtils.display(context, context.getString(R.string.im_chat_clear_chat_recorder_sucs));
    }
}
