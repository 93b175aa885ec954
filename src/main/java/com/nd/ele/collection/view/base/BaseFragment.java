/*
 * Base fragment for the collection screens. It inflates the layout a subclass names, and
 * afterCreate pulls mDataLayer from the shared AppComponent; getDataLayer and getCollectionService
 * expose it after that. transformSchedulers builds an Rx transformer that applies the parent's
 * transformer(), runs upstream work on the IO scheduler from SchedulerFactory and delivers results
 * on the Android main thread. Toast helpers and a typed findView complete the class.
 */
package com.nd.ele.collection.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.ele.collection.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseFragment extends BaseEleFragment {

    @Inject
    DataLayer mDataLayer;

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    public DataLayer.CollectionService getCollectionService() {
        // Throws NullPointerException if called before afterCreate has injected mDataLayer.
        return mDataLayer.getCollectionService();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing null as the parent means there is no container to build layout params from, so
        // the root view's layout_ attributes are ignored.
        return inflater.inflate(getLayoutId(), null);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this,this,"com.nd.sdp.component.elearning-collection");
    }


    protected abstract int getLayoutId();


    @SuppressWarnings("unchecked")
    protected <T> T findView(int resId) {
        // Returns null while the fragment has no view, for example before createView or after the
        // view is destroyed.
        return getView() == null ? null : (T) getView().findViewById(resId);
    }
    
    public <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<T> call(Observable<T> observable) {
                // compose runs first so the parent's transformer wraps the raw stream; subscribeOn
                // moves the subscription to the IO pool, and observeOn hands every emission to the
                // main thread.
                return observable
                        .compose(transformer())
                        .subscribeOn(SchedulerFactory.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    protected void showMessage(int resId) {
        showMessage(getString(resId));
    }

    protected void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
