/*
 * Base fragment that gets its DataLayer injected in afterCreate and supplies an Rx transformer
 * that runs work off the main thread. transformSchedulers first applies the inherited
 * transformer(), then subscribes on the io scheduler and delivers results on the ui scheduler,
 * both taken from SchedulerProvider.
 */
package com.nd.ele.android.exp.wq.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.inject.component.AppComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import rx.Observable;

public abstract class BaseWqFragment extends BaseCoreFragment {

    @Inject
    DataLayer mDataLayer;

    public BaseWqFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }

    @Override
    public <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn moves the upstream subscription to io, while observeOn hands each
                // later emission to ui, so subscribers may touch views; a network call inside
                // observable thus runs on io and its result arrives on ui.
                return observable.compose(BaseWqFragment.this.<T>transformer())
                        .subscribeOn(SchedulerProvider.getInstance().io())
                        .observeOn(SchedulerProvider.getInstance().ui());
            }
        };
    }

}
