/*
 * Turns the result of a clear-history job into feedback on the item, on the main thread. Each
 * value gives a success toast whatever the Boolean holds, completion dismisses progress, and an
 * error dismisses progress and toasts the text from ErrorMessages built with the delete-failure
 * resource.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ClearMessagesSubscriber extends Subscriber {
    final ClearMessagesItem item;

    ClearMessagesSubscriber(ClearMessagesItem item) {
        this.item = item;
        //引用Hack类，此分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        onClearSuccess((Boolean) o);
    }

    @Override
    public void onCompleted() { item.dismissProgress(); }

    @Override
    public void onError(Throwable throwable) {
        item.dismissProgress();

        String msg = ErrorMessages.messageOrResource(throwable, R.string.im_chat_delete_all_message_failed);
        item.showToast(msg);
    }

    public void onClearSuccess(Boolean o) {
        item.showToastRes(R.string.im_chat_deleted);
    }
}
