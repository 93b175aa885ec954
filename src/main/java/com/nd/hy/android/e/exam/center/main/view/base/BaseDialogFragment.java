/*
 * Base dialog fragment for the exam center: a frameless dialog with the HyeecCommonDialog style
 * and no animation, built from the subclass layout. onCreate records whether the host is a tablet,
 * afterCreate injects mDataLayer from the application component, and transformSchedulers routes Rx
 * work to the IO scheduler and back to the main thread.
 */
package com.nd.hy.android.e.exam.center.main.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.SchedulerFactory;
import com.nd.hy.android.e.exam.center.main.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseDialogFragment extends BaseEleDialogFragment{

    /**
     * Package-private so the members injector can assign it; null until afterCreate runs the
     * injection.
     */
    @Inject
    DataLayer mDataLayer;

    protected boolean mTablet;


    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override
    protected void afterCreate(final Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTablet = AndroidUtil.isTabletDevice(getActivity());
        // setStyle only takes effect if called before the dialog is created, which is why it sits
        // in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.HyeecCommonDialog);

    }

    @Override
    protected int getAnimStyle() {
        return R.style.HyeecNoAnim;
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflating with a null parent means the layout root's layout_ attributes are not applied;
        // the view is also kept in mRootView.
        mRootView = layoutInflater.inflate(getLayoutId(), null, false);
        return mRootView;
    }

    /**
     * 设置皮肤Delegate，生成相应view page
     * @return RxPageDelegate
     */
    @Override
    @NonNull
    protected RxPageDelegate generatePageDelegate() {

        return new LazyFragmentPageDelegate(this, this, "com.nd.elearning.exam-center");
    }

    @SuppressWarnings("unchecked")
    public <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {

            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.compose(BaseDialogFragment.this.<T>transformer())
                        .subscribeOn(SchedulerFactory.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    protected void showMessage(final String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showMessage(final int msgRes) {
        showMessage(getString(msgRes));
    }

    @SuppressWarnings("unchecked")
    protected <T> T findView(final int id) {
        // Returns null while the fragment has no view; a wrong target type fails with
        // ClassCastException where the caller assigns the result.
        return (T) (getView() == null ? null : getView().findViewById(id));
    }

    protected abstract int getLayoutId();
}
