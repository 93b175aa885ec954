/*
 * Loads this account's logged-in endpoints and lets the user force one of them offline. getData
 * subscribes to the IM login detail stream and passes each emitted list to the view on the main
 * thread; errors are only printed. onDestroy ends that subscription.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.module_im.R;
import com.nd.module_im.im.presenter.IMultiOnlinePresenter;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 多端在线
 */
public class MultiOnlinePresenterImpl implements IMultiOnlinePresenter {

    IMultiOnlinePresenter.IView mView;
    private Subscription mSubscription;

    public MultiOnlinePresenterImpl(IMultiOnlinePresenter.IView view) {
        mView = view;
    }

    @Override
    public void getData() {
        // Each call replaces the stored subscription, so onDestroy ends only the latest one.
        mSubscription = _IMManager.instance.getLoginDetailObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<LoginDetailInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<LoginDetailInfo> list) {
                        mView.getDataComplete(list);
                    }
                });
    }

    @Override
    public void offline(LoginDetailInfo loginDetailInfo) {
        if (enableOffline(loginDetailInfo)) {
            // Kicks the endpoint, identified by its platform and point id.
            _IMManager.instance.forceOffline(loginDetailInfo.platform, loginDetailInfo.pointId);
        } else {
            mView.toast(R.string.im_chat_multi_online_disable_offline);
        }
    }

    @Override
    public void onDestroy() {
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 是否能踢出该在线端，version 中含空格的端不能踢出
     */
    private boolean enableOffline(LoginDetailInfo loginDetailInfo) {
        // For example, a version containing a space makes this false, so offline shows a toast
        // instead of kicking the endpoint.
        String version = loginDetailInfo.version;
        return !version.contains(" ");
    }
}
