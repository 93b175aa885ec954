/*
 * Loads a page of a psp conversation's group messages from the server for a MessageListView. The
 * subscription field doubles as an in-flight guard: loadMessages does nothing while it is set,
 * PspMessageSubscriber clears it on completion or error, and refresh cancels and clears it.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.core.utils.NetWorkUtils;

import com.nd.module_im.psp.ui.official.MessageListPresenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PspMessageLoader implements MessageListPresenter {
    MessageListPresenter.MessageListView view;
    Subscription subscription;

    public PspMessageLoader(MessageListPresenter.MessageListView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadMessages(long messageId, int messageTypes) {
        if (null == subscription) {
            // Without network the view gets an error at once and subscription stays null, so a
            // later call can retry.
            if (NetWorkUtils.isNetworkAvaiable(view.getContext2())) {
                // messageId is sent as text, and results reach the view on the main thread through
                // PspMessageSubscriber.
                subscription = MyOfficialAccounts.INSTANCE.getPspGroupMsgsObservable(view.getConversationId(), String.valueOf(messageId), messageTypes)
                        .map(new PspGroupMsgMapper(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PspMessageSubscriber(this));
            } else {
                view.showError(new Exception("net work unavaiable"));
            }
        }
    }

    @Override
    public void refresh() {
        // Unsubscribing stops the subscriber's callbacks, so the field is cleared here to let
        // later loads start.
        if (null != subscription) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
