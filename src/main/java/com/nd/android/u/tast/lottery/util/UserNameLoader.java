/*
 * Sets a TextView to a user's display name through one shared, eagerly created instance.
 * setUserName writes the text directly on a cache hit and for the placeholder, so it is meant to
 * be called on the main thread. The tag guards reused views: a late result is applied only if the
 * view's tag still equals the tag given, so a row reused for another user keeps its newer name.
 */
package com.nd.android.u.tast.lottery.util;

import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 该实现有两个步骤：
 * 1-> 优先从UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid)取出User信息，即内存中的缓存，直接使用该信息
 * 2-> 若内存中不存在缓存，那么首先显示由uid构造的User的显示名，然后在io线程中获得User信息，再在主线程中更改TextView的内容
 *
 */
public class UserNameLoader {

    private static UserNameLoader instance = new UserNameLoader();

    public static UserNameLoader getInstance() {
        return instance;
    }

    private UserNameLoader() {

    }
    
    public void setUserName(final TextView nameTv, final long uid, final Object tag) {
        User user = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
        if (user == null) {
            nameTv.setText(UserHelper.getUserDisplayName(new User(uid)));
            Observable.create(new Observable.OnSubscribe<User>() {

                @Override
                public void call(Subscriber<? super User> subscriber) {
                    try {
                        // If this throws DaoException, neither onNext nor onError is called, so
                        // the placeholder text stays.
                        User fetchedUser = UCUserCacheManager.getInstance().userInfoSyncWithUid(uid);
                        subscriber.onNext(fetchedUser);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<User>() {

                @Override
                public void onNext(User fetchedUser) {
                    // 传入tag时，只在TextView的tag仍然相同时才更新
                    if (tag == null) {
                        nameTv.setText(UserHelper.getUserDisplayName(fetchedUser));
                    } else if (nameTv.getTag() != null && nameTv.getTag().equals(tag)) {
                        nameTv.setText(UserHelper.getUserDisplayName(fetchedUser));
                    }
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }
            });
        } else {
            nameTv.setText(UserHelper.getUserDisplayName(user));
        }
    }

    

}
