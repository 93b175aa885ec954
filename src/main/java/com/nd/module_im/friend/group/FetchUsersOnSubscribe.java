/*
 * Rx source that calls the presenter's fetchAllUsers when subscribed and emits the whole user list
 * as one item. If fetchAllUsers throws, the exception is printed and passed to the subscriber's
 * onError instead.
 */
package com.nd.module_im.friend.group;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class FetchUsersOnSubscribe implements Observable.OnSubscribe<List<User>> {
    final UserListPresenterImpl presenter;

    FetchUsersOnSubscribe(UserListPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void call(Subscriber<? super List<User>> subscriber) {
        fetchUsers(subscriber);
    }

    public void fetchUsers(Subscriber<? super List<User>> subscriber)
    {
        try {
            // Runs on the subscribing thread; UserListPresenterImpl subscribes on the io
            // scheduler.
            List<User> users = presenter.fetchAllUsers();
            subscriber.onNext(users);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }
}
