/*
 * Main-thread observer of the quit request. A value means the group was left, and it finishes the
 * item's activity. An error dismisses progress and toasts the text from ErrorMessages built with
 * the quit-failure resource.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class QuitGroupSubscriber extends Subscriber {
    final QuitGroupItem item;

    QuitGroupSubscriber(QuitGroupItem item) {
        this.item = item;
        //引用Hack类，此分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        onQuitSuccess((Boolean) o);
    }

    /**
     * Completion only hides progress. Leaving the screen is done by the finish call in
     * onQuitSuccess.
     */
    @Override
    public void onCompleted() { item.dismissProgress(); }

    @Override
    public void onError(Throwable e) {
        item.dismissProgress();

        String msg = ErrorMessages.messageOrResource(e, R.string.im_chat_quit_group_failed);
        item.showToast(msg);
    }

    public void onQuitSuccess(Boolean aBoolean) {
        item.activity.finish();
    }
}
