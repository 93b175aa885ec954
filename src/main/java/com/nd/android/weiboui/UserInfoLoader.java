/*
 * Turns a list of visible user ids and group names into User profiles and hands them to the
 * callback from getValue(). loadUsers resolves the ids through an observable from PrivacyManager
 * on the io scheduler. Each emitted id list reaches fetchUserInfos on the main thread, which does
 * a second io-thread lookup through User.getUserInfo and pads the result with placeholder users.
 * Results and failures are posted on the main thread, and the callback is null-checked each time
 * because none may be set. needCircle is stored state exposed by a getter and setter.
 */
package com.nd.android.weiboui;

import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoLoader extends ValueHolder<UserListCallback> {

    private boolean needCircle = false;

    public UserInfoLoader() {
        // Never executes; only references Hack.class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean getNeedCircle() {
        return needCircle;
    }

    public void setNeedCircle(boolean needCircle) {
        this.needCircle = needCircle;
    }

    public void loadUsers(ArrayList<Long> visibleUids, ArrayList<String> groups) {
        // Id resolution runs on the io scheduler and is observed on the Android main thread, so
        // fetchUserInfos is entered on the UI thread.
        Observable.create(PrivacyManager.generateUserListObservable(visibleUids, groups))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        // Any failure while resolving ids is reported with a null DaoException, so
                        // the callback cannot see its cause.
                        if (getValue() != null) {
                            getValue().onError((DaoException) null);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Subscriber receives Object, and each emission is treated as a
                        // list of user ids. A second emission would start another fetch.
                        List<Long> userIdList = (List<Long>) o;
                        fetchUserInfos(userIdList);
                    }
                });
    }

    /**
     * Copies the ids into a primitive array for User.getUserInfo, then reports either the padded
     * user list or an error. A null or empty list is reported as an error with a null exception,
     * not as an empty result.
     */
    private void fetchUserInfos(List<Long> userIdList) {
        if (null != userIdList && userIdList.size() > 0) {
            final long[] list = new long[userIdList.size()];
            for (int i = 0; i < userIdList.size(); i++) {
                list[i] = userIdList.get(i);
            }

            Single.create(new Single.OnSubscribe<List<User>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(SingleSubscriber<? super List<User>> singleSubscriber) {
                    try {
                        // This blocking lookup runs on the io scheduler. A DaoException is
                        // forwarded so onError below can pass it on with its type.
                        List<User> users = User.getUserInfo(list, "uc.sdp.nd");
                        singleSubscriber.onSuccess(users);
                    } catch (DaoException e) {
                        e.printStackTrace();
                        singleSubscriber.onError(e);
                    }
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleSubscriber<List<User>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(List<User> users) {
                    // Padding runs before delivery, so ids the lookup did not return still reach
                    // the callback as placeholders appended after the returned users.
                    fillMissingUsers(users, userIdList);
                    if (getValue() != null)
                        getValue().onUsersLoaded(users);
                }

                @Override
                public void onError(Throwable error) {
                    // Only a DaoException is passed on as the cause; any other throwable is
                    // reported as null.
                    if (error instanceof DaoException && getValue() != null) {
                        getValue().onError((DaoException) error);
                    } else if (getValue() != null) {
                        getValue().onError((DaoException) null);
                    }
                }
            });
        } else {
            if (getValue() != null)
                getValue().onError((DaoException) null);
        }
    }

    /**
     * Pads only when the counts differ. For example, ids [1,2,3] with profiles for 1 and 3 leave
     * ids as [2], and one placeholder with uid 2 and nickname "2" is appended. If the counts
     * match, nothing is checked or added.
     */
    private void fillMissingUsers(List<User> userInfoList, List<Long> ids) {
        if (null != userInfoList && null != ids) {
            if (userInfoList.size() != ids.size()) {
                ArrayList<Long> tmp = new ArrayList<>();
                for (User u : userInfoList) {
                    tmp.add(u.getUid());
                }

                // removeAll edits the caller's id list in place and drops every copy of a returned
                // uid. With ids [5,5] and one profile for 5, the list becomes empty and nothing is
                // added.
                ids.removeAll(tmp);

                for (Long uid : ids) {
                    User user = new User();
                    user.setUid(uid);
                    // The uid text fills all three nickname forms so the placeholder still has a
                    // display name.
                    user.setNickName(uid.toString());
                    user.setNickNameFull(uid.toString());
                    user.setNickNameShort(uid.toString());
                    userInfoList.add(user);
                }
            }
        }
    }
}
