/*
 * Loads a user's portrait photo, the users who praised it, and a task status result, each as a
 * subscription added to one CompositeSubscription that onRefresh passes to
 * RxSchedulerUtil.unsubscribeQuietly. loadPhoto fetches the photo through AlbumRx and, once it has
 * a photo id, starts loadPraises for that id, so praises follow the photo. loadPraises and
 * loadTaskStatus run blocking service calls on the io scheduler and hand results to the view on
 * the Android main thread. Errors from the photo and praise requests become messages through
 * showUserError.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.AlbumRx;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.Praise;
import com.nd.module_cloudalbum.sdk.bean.UserInfo;
import com.nd.module_cloudalbum.sdk.model.ResultGetPraise;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.sdk.operation.PhotoOperator;
import com.nd.module_cloudalbum.sdk.service.PraiseService;
import com.nd.module_cloudalbum.ui.callback.UserInfoView;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtil;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PortraitPresenter implements UserInfoView {

    private final UserInfoView.UserInfoListener view;
    private CompositeSubscription subscriptions;

    public PortraitPresenter(UserInfoView.UserInfoListener view) {
        this.view = view;
        subscriptions = RxSchedulerUtil.ensureComposite(subscriptions);
        // Never runs; only keeps a reference to the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void onRefresh() {
        RxSchedulerUtil.unsubscribeQuietly(subscriptions);
    }

    public void loadPraises(final String photoId) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<UserInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<UserInfo>> subscriber) {
                try {
                    ResultGetPraise resultGetPraise = PraiseService.getFirstPraiseResult(photoId, view.getAlbumOwner());
                    // Each praise's uri is trimmed and parsed with Long.parseLong, so it has to be
                    // a decimal number to become a uid.
                    if (resultGetPraise.getTotal() > 0) {
                        List<UserInfo> userInfos = new ArrayList<>();
                        List<Praise> praises = resultGetPraise.getItems();
                        for (Praise tmp : praises) {
                            UserInfo info = new UserInfo();
                            info.setmUid(Long.parseLong(tmp.getUri().trim()));
                            userInfos.add(info);
                        }
                        // An extra UserInfo appended last carries the total praise count in its
                        // uid field rather than a user, e.g. 3 praisers with total 12 give a list
                        // of four ending in uid 12; onNext strips it off.
                        UserInfo count = new UserInfo();
                        count.setmUid(resultGetPraise.getTotal());
                        userInfos.add(count);
                        subscriber.onNext(userInfos);
                    } else {
                        // With zero praises null is emitted, and onNext passes that null straight
                        // to showUsers.
                        subscriber.onNext(null);
                    }
                } catch (ResourceException exception) {
                    Log.e("CloudalbumPortraitPres", "Exception: ", exception);
                    subscriber.onError(exception);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<UserInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String message = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_portrait_love_failed);
                view.showUserError(message);
            }

            @Override
            public void onNext(List<UserInfo> list) {
                if (list != null && !list.isEmpty()) {
                    // Reads the trailing count entry and converts it through its string form, e.g.
                    // 12L to "12" to 12, then removes it so showUsers receives only real users.
                    long l = list.get(list.size() - 1).getmUid();
                    int count = Integer.parseInt(l + "");
                    view.showUserCount(count);
                    list.remove(list.size() - 1);
                }
                view.showUsers(list);
            }
        });
        subscriptions.add(subscription);
    }

    public void loadPhoto() {
        Subscription subscription = AlbumRx.fetchPhotoExt(view.getAlbumOwner()).subscribe(new Subscriber<PhotoExt>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                String message = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_portrait_failed);
                view.showUserError(message);
            }

            @Override
            public void onNext(PhotoExt photoExtBaseListResultWrapper) {
                // showUserPhoto runs for every result, null included, before the praise lookup is
                // considered.
                view.showUserPhoto(photoExtBaseListResultWrapper);
                // Praises are requested only for a non-null result whose photo has a non-empty id;
                // getPhoto() itself is dereferenced without a null check.
                if(photoExtBaseListResultWrapper != null && !TextUtils.isEmpty(photoExtBaseListResultWrapper.getPhoto().getPhotoId())) {
                    loadPraises(photoExtBaseListResultWrapper.getPhoto().getPhotoId());
                }
            }
        });
        this.subscriptions.add(subscription);
    }

    public void loadTaskStatus() {
        Subscription subscribe = Observable.create(new Observable.OnSubscribe<ResultGetTaskStatus>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ResultGetTaskStatus> subscriber) {
                try {
                    // A successful result is emitted and then completion follows; a
                    // ResourceException is logged and sent to onError.
                    ResultGetTaskStatus result = PhotoOperator.getTaskStatus();
                    subscriber.onNext(result);
                } catch (ResourceException exception) {
                    Log.e("CloudalbumPortraitPres", "Exception: ", exception);
                    subscriber.onError(exception);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultGetTaskStatus>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ResultGetTaskStatus result) {
                // Only a successful result reaches the view; the completion and error callbacks
                // here do nothing.
                view.showUserTask(result);
            }
        });
        subscriptions.add(subscribe);
    }
}
