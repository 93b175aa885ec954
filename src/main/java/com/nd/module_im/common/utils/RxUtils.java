/*
 * Rx helpers that bind observables to the lifecycle of an activity, fragment or view, and run
 * one-off actions on the I/O scheduler.
 */
package com.nd.module_im.common.utils;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.fragment.BaseFragment2;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class RxUtils {
    public RxUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取自动绑定生命周期的变形器
     *
     * @param targetObject targetObject
     * @param <E>          类型
     * @param <T>          类型T
     * @return 变形器
     */
    public static <T> Observable.Transformer<T, T> getLifeCycleComposer(Object targetObject) {
        // Chooses by runtime type: the base activity and fragment use their lifecycle providers, a
        // View ends the stream when it detaches, and anything else gets an IdentityTransformer
        // cast to the raw transformer type.
        if (targetObject instanceof BaseIMCompatActivity) {
            return ((BaseIMCompatActivity) targetObject).getActivityLifecycleProvider().bindToLifecycle();
        } else if (targetObject instanceof BaseFragment2) {
            return ((BaseFragment2) targetObject).getFragmentLifecycleProvider().bindToLifecycle();
        } else if (targetObject instanceof View) {
            return RxLifecycle.bindView(RxView.detaches((View) targetObject));
        } else {
            return (Observable.Transformer) new IdentityTransformer();
        }
    }

    /**
     * 执行action并且捕捉所有错误
     *
     * @param action action
     */
    public static void startAction(final Action0 action) {
        // The call returns nothing, so callers get no Subscription to cancel the work, and errors
        // go to ErrorLoggingSubscriber instead of the caller.
        Observable.create(new ActionOnSubscribe(action))
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorLoggingSubscriber());
    }
}
