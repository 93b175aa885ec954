/*
 * Fetches the current photo task status from PhotoOperator on the RxJava io scheduler and hands it
 * to a TaskStatusListener on the Android main thread. The request is started by cancelTask, and
 * its Subscription is kept in a shared CompositeSubscription that onRefresh passes to
 * RxSchedulerUtil.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.util.Log;

import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.sdk.operation.PhotoOperator;
import com.nd.module_cloudalbum.ui.callback.TaskStatusView;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TaskStatusPresenter implements TaskStatusView {

    private final TaskStatusListener view;
    private CompositeSubscription subscriptions;

    public TaskStatusPresenter(TaskStatusListener listener) {
        this.view = listener;
        // The field is still null here, so the helper receives null, and its result is the
        // composite that cancelTask adds to.
        this.subscriptions = RxSchedulerUtil.ensureComposite(this.subscriptions);
    }

    @Override
    public void onRefresh() {
        RxSchedulerUtil.unsubscribeQuietly(this.subscriptions);
    }

    //查询任务状态并回调给界面
    @Override
    public void cancelTask() {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<ResultGetTaskStatus>() {
            @Override
            public void call(Subscriber<? super ResultGetTaskStatus> subscriber) {
                try {
                    subscriber.onNext(PhotoOperator.getTaskStatus());
                } catch (ResourceException e) {
                    // A ResourceException is logged and forwarded to onError, which is empty
                    // below, so the listener gets no update when the query fails.
                    Log.e("CloudalbumMainPresente", "Exception: ", e);
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object value) {
                ResultGetTaskStatus status = (ResultGetTaskStatus) value;
                // On success the status object is passed on as received, and the listener
                // interprets it.
                TaskStatusPresenter.this.view.updateTaskStatus(status);
            }
        });
        this.subscriptions.add(subscription);
    }

}
