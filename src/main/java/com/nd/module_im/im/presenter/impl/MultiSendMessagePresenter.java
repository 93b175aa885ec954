/*
 * Forwards one message, given as JSON, to a list of users and groups on an IO thread. Progress,
 * success or failure goes to the view on the main thread. sendMessage builds a fresh message from
 * the same JSON for each contact and sends it through that contact's P2P or group conversation.
 * Only one send runs at a time, and release cancels it.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.im.forward.ForwardMessageFactory;
import com.nd.module_im.im.presenter.IMultiSendMessagePresenter;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 多人转发消息
 */
public class MultiSendMessagePresenter implements IMultiSendMessagePresenter {

    Subscription mSendSub;
    IView mView;

    public MultiSendMessagePresenter(IView view) {
        mView = view;
    }

    /**
     * A missing conversation is skipped silently, and the batch still counts that contact as done.
     */
    final void sendMssageToPerson(String contactId, ISDPMessage message) {
        IConversation conversation = _IMManager.instance.getConversation(contactId, EntityGroupType.P2P);
        if (conversation != null) {
            conversation.sendMessage(message);
        }
    }

    final void sendMessageToGroup(String groupId, ISDPMessage message) {
        IConversation conversation = _IMManager.instance.getConversation(groupId, EntityGroupType.GROUP);
        if (conversation != null) {
            conversation.sendMessage(message);
        }
    }


    @Override
    public void sendMessage(final String messageJson, final List<Pair<ContactCacheType, String>> contacts) {

        // While a send is running, further calls are ignored without notifying the view.
        if (mSendSub == null) {
            mView.pending();
            mSendSub = Observable.create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    try {
                        // Malformed JSON throws here, before any progress is shown, and ends in
                        // onSendFaild.
                        JSONObject jsonObject = new JSONObject(messageJson);

                        for (int i = 0, size = contacts.size(); i < size; i++) {
                            // The index is emitted before the send and shown as a 1-based step:
                            // with three contacts the view gets 1/3, 2/3 and 3/3. An empty list
                            // emits nothing and goes straight to success.
                            subscriber.onNext(i);

                            // A new message is built for each contact, so each send gets its own
                            // object; a null result aborts the rest of the batch, and contacts
                            // already sent stay sent.
                            ISDPMessage message = ForwardMessageFactory.INSTANCE.createMessage(jsonObject);
                            if (message == null) {
                                throw new Exception("wrong in message " + messageJson);
                            }

                            Pair<ContactCacheType, String> pair = contacts.get(i);
                            // Contact types other than USER and GROUP match no case and are
                            // skipped.
                            switch (pair.first) {
                                case USER:
                                    sendMssageToPerson(pair.second, message);
                                    break;
                                case GROUP:
                                    sendMessageToGroup(pair.second, message);
                                    break;
                            }
                        }
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                            mSendSub = null;
                            mView.clearPending();
                            mView.onSendSuccess();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mSendSub = null;
                            mView.clearPending();
                            mView.onSendFaild(e);
                        }

                        @Override
                        public void onNext(Integer integer) {
                            mView.onProgress(integer + 1, contacts.size());
                        }
                    });
        }

    }

    @Override
    public void release() {
        // Stops further callbacks to the view once the caller releases this presenter.
        if (mSendSub != null) {
            mSendSub.unsubscribe();
        }
    }
}
