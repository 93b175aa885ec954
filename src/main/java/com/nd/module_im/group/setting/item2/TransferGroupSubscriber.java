/*
 * Main-thread observer of the ownership transfer. On a value it toasts success and, when the item
 * has a listener, logs a timestamp and calls onItemClick with the item. An error dismisses
 * progress and toasts the text from ErrorMessages built with the transfer-failure resource.
 */
package com.nd.module_im.group.setting.item2;

import android.util.Log;

import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class TransferGroupSubscriber extends Subscriber {
    final TransferGroupItem item;

    TransferGroupSubscriber(TransferGroupItem item) {
        this.item = item;
        //引用Hack类，此分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) { onTransferSuccess((Boolean) o); }

    /**
     * Progress is hidden here on completion, not in onNext, so the success toast appears while
     * progress is still showing.
     */
    @Override
    public void onCompleted() { item.dismissProgress(); }

    @Override
    public void onError(Throwable throwable) {
        item.dismissProgress();

        String msg = ErrorMessages.messageOrResource(throwable, R.string.im_chat_transfer_group_failed);
        item.showToast(msg);
    }

    public void onTransferSuccess(Boolean o) {
        item.showToastRes(R.string.im_chat_transfer_group_successfully);
        //通知监听器转让成功
        if (item.listener != null) {
            Log.e("timecost", "onOperateSuccess ok:" + System.currentTimeMillis());
            item.listener.onItemClick(item);
        }
    }
}
