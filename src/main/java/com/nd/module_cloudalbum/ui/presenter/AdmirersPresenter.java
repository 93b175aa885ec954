/*
 * Loads the users who praised a target and hands them to the PraiseListener given to the
 * constructor. Each load method wraps one blocking PraiseService call in an Observable that runs
 * on an io thread, and the result or error is delivered on the Android main thread. Every
 * subscription goes into one shared CompositeSubscription, which onRefresh clears and then
 * unsubscribes. The listener also supplies the album owner, which is read on the io thread each
 * time a request runs.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.util.Log;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.model.ResultGetPraise;
import com.nd.module_cloudalbum.sdk.service.PraiseService;
import com.nd.module_cloudalbum.ui.callback.PraiseView;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtil;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 *点赞人列表
 */
public class AdmirersPresenter implements PraiseView {
    /**
     * Receives the praise results and error messages, and is also asked for the album owner from
     * inside each background request.
     */
    private final PraiseListener view;
    /**
     * Collects the subscription of every load call so that onRefresh can cancel them together; it
     * is set once in the constructor from ensureComposite.
     */
    private CompositeSubscription subscriptions;

    public AdmirersPresenter(PraiseListener view) {
        this.view = view;
        this.subscriptions = RxSchedulerUtil.ensureComposite(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRefresh() {
        // Pending requests are cleared first, and then the composite itself is unsubscribed.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.clear();
        }
        subscriptions.unsubscribe();
    }

    /**
     * Fetches the first page of praise for targetId. The network call starts only when subscribe
     * runs at the end of the chain, on an io thread, and showPraise or showPraiseError is then
     * called on the main thread.
     */
    public void loadAdmirers(final String targetId) {
        Subscription s = Observable.create(new Observable.OnSubscribe<ResultGetPraise>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ResultGetPraise> subscriber) {
                try {
                    // Only a ResourceException becomes onError. This call emits onNext or onError
                    // and never onCompleted, so the subscriber's empty onCompleted is not reached.
                    subscriber.onNext(PraiseService.getFirstPraiseResult(targetId, view.getAlbumOwner()));
                } catch (ResourceException e) {
                    Log.e("CloudalbumAllAdmirersL", "Exception: ", e);
                    subscriber.onError(e);
                }
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ResultGetPraise>() {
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
                        // The praise-failure string resource is passed to ErrorMessageUtil
                        // together with the exception to build the text shown by showPraiseError.
                        String errorMsg = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_portrait_love_failed);
                        view.showPraiseError(errorMsg);
                    }

                    @Override
                    public void onNext(ResultGetPraise praise) {
                        view.showPraise(praise);
                    }
                });
        subscriptions.add(s);
    }

    /**
     * Fetches a later page of praise for targetId. count and a fixed 20 are passed to
     * getPraiseResult along with the album owner. The page arrives through the same showPraise
     * callback that loadAdmirers uses, so one listener method receives both first and later pages.
     */
    public void loadAdmirersPage(final String targetId, final int count) {
        Subscription s = Observable.create(new Observable.OnSubscribe<ResultGetPraise>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ResultGetPraise> subscriber) {
                try {
                    subscriber.onNext(PraiseService.getPraiseResult(targetId, count, 20, view.getAlbumOwner()));
                } catch (ResourceException e) {
                    Log.e("CloudalbumAllAdmirersL", "Exception: ", e);
                    subscriber.onError(e);
                }
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ResultGetPraise>() {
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
                        String errorMsg = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_portrait_love_failed);
                    }

                    @Override
                    public void onNext(ResultGetPraise praise) {
                        view.showPraise(praise);
                    }
                });
        subscriptions.add(s);
    }
}
