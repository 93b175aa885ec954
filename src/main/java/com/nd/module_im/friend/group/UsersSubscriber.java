/*
 * Main-thread subscriber for the user load that passes the list to the view. On completion or
 * error it clears the presenter's subscription, so loadUsers can start again, and hides the
 * loading indicator.
 */
package com.nd.module_im.friend.group;

import android.text.TextUtils;

import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

import rx.Subscriber;

class UsersSubscriber extends Subscriber<List<User>> {
    final UserListPresenterImpl presenter;

    UsersSubscriber(UserListPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(List<User> users) {
        deliverUsers(users);
    }

    @Override
    public void onCompleted() {
        presenter.subscription = null;
        presenter.view.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        presenter.subscription = null;
        presenter.view.hideLoading();
        // When no display message can be derived from the exception, the fixed text getUserFaild!
        // is shown instead.
        String msg = ExceptionUtils.getDisplayMessage(presenter.context, e);
        if (TextUtils.isEmpty(msg)) {
            msg = "getUserFaild!";
        }
        presenter.view.showError(msg);
    }

    public void deliverUsers(List<User> users) {
        presenter.view.showUsers(users);
    }
}
