/*
 * Loads every user of the current user's organization on a background thread and hands the list to
 * the view. loadUsers shows the loading indicator and subscribes FetchUsersOnSubscribe on the io
 * scheduler, with UsersSubscriber receiving results on the main thread. While subscription is
 * non-null, further loadUsers calls are ignored until UsersSubscriber clears it. stop cancels a
 * running load.
 */
package com.nd.module_im.friend.group;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.nd.module_im.friend.presenter.UserListPresenter;

/**
 * 通讯录
 *
 */
public class UserListPresenterImpl implements UserListPresenter {
    UserListView view;
    Subscription subscription;
    Context context;

    public UserListPresenterImpl(Context context, UserListView view) {
        this.view = view;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    final List<User> fetchAllUsers() throws Exception {
        // Network availability is read once and passed to every batch request.
        boolean isNetWorkOK = NetWorkUtils.isNetworkAvaiable(context);
        Organization org = UCManager.getInstance().getCurrentUser().getUser().
                getOrganization();

        // When the cached user has no organization, the user info is fetched again with
        // getUserInfo(true) and its organization is used.
        if (org == null) {
            // 未取得组织时，重新获取用户信息
            org = UCManager.getInstance().getCurrentUser().getUserInfo(true).getOrganization();
        }

        List<User> users = new ArrayList<>();
        // Requests batches of 200 with counter i = 0, 1, 2 and so on, appending them in order
        // until a call returns null or an empty list. For example, if calls 0 and 1 return users
        // and call 2 returns none, three calls are made and both batches are returned together.
        for (int i = 0; ; ++i) {

            List<User> retUsers = org.getAllUsers(200, i, isNetWorkOK);
            if (retUsers == null || retUsers.size() == 0) {
                break;
            }
            users.addAll(retUsers);
        }
        return users;
    }

    @Override
    public void loadUsers() {
        if (subscription == null) {
            view.showLoading();
            subscription = Observable.create(new FetchUsersOnSubscribe(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UsersSubscriber(this));
        }
    }
}
