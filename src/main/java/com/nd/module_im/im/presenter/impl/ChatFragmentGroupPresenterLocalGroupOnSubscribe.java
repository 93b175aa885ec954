/*
 * Observable source that reads the chat's group from the local group store, using the presenter's
 * mContactId parsed as the group id. It emits one value and then completes.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits the locally stored group for the presenter's contact id, which may be null.
 */
class ChatFragmentGroupPresenterLocalGroupOnSubscribe implements Observable.OnSubscribe<Group> {
    final ChatFragment_GroupPresenter presenter;ChatFragmentGroupPresenterLocalGroupOnSubscribe(ChatFragment_GroupPresenter groupPresenter) {
        presenter = groupPresenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Group> subscriber) {
        // mContactId must parse as a long; otherwise Long.parseLong throws inside the subscribe
        // call.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(presenter.mContactId));
        // A null group is emitted as it is, so later steps must handle null; the group-to-level
        // function, for one, calls a method on its input directly.
        subscriber.onNext(group);
        subscriber.onCompleted();
    }
}
