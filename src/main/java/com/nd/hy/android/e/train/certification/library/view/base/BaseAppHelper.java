/*
 * Base application helper. On create it stores the context, has the shared AppComponent inject its
 * DataLayer, and only then hands control to the parent create. It also offers a reusable Rx
 * transformer that runs subscription work on the module's IO scheduler and delivers results on the
 * Android main thread.
 */
package com.nd.hy.android.e.train.certification.library.view.base;

import android.content.Context;

import com.nd.hy.android.e.train.certification.library.common.SchedulerFactory;
import com.nd.hy.android.e.train.certification.library.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.e.train.certification.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseAppHelper extends HermesAppHelper {

    @Inject
    DataLayer mDataLayer;

    /**
     * Assigned at the start of create; null before create is called.
     */
    protected Context mContext;

    public BaseAppHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override
    public void create(Context context) {
        mContext = context;
        // Injection runs before super.create, so the DataLayer is already set for anything the
        // parent create triggers.
        AppComponent.Instance.get().inject(this);
        super.create(context);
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
                // subscribeOn moves the upstream work onto the IO scheduler, while observeOn
                // switches only the downstream emissions to the main thread, so UI code in
                // subscribers is never called from the background thread.
                return observable.subscribeOn(SchedulerFactory.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
