/*
 * Base activity for the exam center screens. During onBaseCreate it records whether the device is
 * a tablet and sets the subclass layout as content; afterCreate then injects mDataLayer from the
 * application component, so getDataLayer returns null until that has run. Subclasses pass Rx work
 * through transformSchedulers so it subscribes on the IO scheduler and delivers results on the
 * Android main thread.
 */
package com.nd.hy.android.e.exam.center.main.view.base;

import android.os.Bundle;
import android.widget.Toast;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.common.SchedulerFactory;
import com.nd.hy.android.e.exam.center.main.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 考试中心主模块的activity基类
 */
public abstract class BaseCompatActivity extends BaseEleCompatActivity implements ISkinDelegate {

    /**
     * Package-private so the members injector in this package can assign it directly; it stays
     * null until afterCreate runs the injection.
     */
    @Inject
    DataLayer mDataLayer;

    protected boolean mTablet;


    /**
     * Layout resource handed to setContentView in onBaseCreate.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onBaseCreate(Bundle arg0) {
        mTablet = AndroidUtil.isTabletDevice(this);
        setContentView(getLayoutId());
    }

    @Override
    protected void afterCreate(final Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Declared final, so subclasses cannot override onResume.
     */
    @Override
    public final void onResume() {
        super.onResume();

    }

    @SuppressWarnings("unchecked")
    public <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {

            @Override
            public Observable<T> call(Observable<T> observable) {
                // The base class's transformer() is applied first, then subscription moves to the
                // IO scheduler and observation to the main thread, so subscribers may touch views.
                return observable.compose(BaseCompatActivity.this.<T>transformer())
                        .subscribeOn(SchedulerFactory.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    protected void showMessage(final String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    @SuppressWarnings("unchecked")
    protected <T> T findView(final int id) {
        return (T) findViewById(id);
    }

    /**
     * 设置皮肤Delegate，生成相应view page
     * @return RxPageDelegate
     */
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.elearning.exam-center");
    }
}
