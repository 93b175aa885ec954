/*
 * Rx source for a group load. When subscribed, it runs the presenter's loadGroups, which emits a
 * single null item or an error, and then calls onCompleted.
 */
package com.nd.module_im.friend.group;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class LoadGroupsOnSubscribe implements rx.Observable.OnSubscribe<Void> {
    final FriendGroupPresenterBase presenter;

    LoadGroupsOnSubscribe(FriendGroupPresenterBase presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void call(Subscriber<? super Void> subscriber) {
        runLoad(subscriber);
    }

    public void runLoad(Subscriber<? super Void> subscriber) {
        presenter.loadGroups(subscriber);
        subscriber.onCompleted();
    }
}
