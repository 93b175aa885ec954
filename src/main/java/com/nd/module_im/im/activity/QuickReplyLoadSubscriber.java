/*
 * Fills the quick reply screen once the stored replies load. The replies are appended to the
 * activity's list, then the adapter and the listeners are set up in that order. If the load fails,
 * the stack trace is printed and the screen closes.
 */
package com.nd.module_im.im.activity;

import com.nd.module_im.im.bean.QuickReply;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class QuickReplyLoadSubscriber extends Subscriber<Object> {
    final QuickReplyAcitivty activity;

    QuickReplyLoadSubscriber(QuickReplyAcitivty acitivty) {

        activity = acitivty;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        activity.finish();
    }

    @Override
    public void onNext(Object list) {
        //noinspection unchecked
        addReplies((List<QuickReply>) list);
    }

    public void addReplies(List<QuickReply> replies) {
        activity.replies.addAll(replies);
        activity.initAdapter();
        activity.initListeners();
    }
}
