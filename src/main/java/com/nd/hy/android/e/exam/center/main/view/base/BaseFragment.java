/*
 * Base fragment for the exam center screens: createView inflates the subclass layout, and
 * afterCreate injects mDataLayer from the application component, so getDataLayer returns null
 * before that point. transformSchedulers lets subclasses run Rx work on the IO scheduler and
 * receive results on the main thread, while showMessage and findView are shortcuts over the host
 * activity and the fragment's view.
 */
package com.nd.hy.android.e.exam.center.main.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.common.SchedulerFactory;
import com.nd.hy.android.e.exam.center.main.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseFragment extends BaseEleFragment {

    @Inject
    DataLayer mDataLayer;

    public DataLayer getDataLayer() {
        return mDataLayer;
    }


    /**
     * Layout resource inflated by createView.
     */
    protected abstract int getLayoutId();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so the root's layout_ attributes from XML are not turned into
        // layout params at inflation.
        return inflater.inflate(getLayoutId(), null);
    }

    @Override
    protected void afterCreate(final Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }

    @SuppressWarnings("unchecked")
    public <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {

            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.compose(BaseFragment.this.<T>transformer())
                        .subscribeOn(SchedulerFactory.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }



    /**
     * 设置皮肤Delegate，生成相应view page
     *
     * @return RxPageDelegate
     */
    @Override
    @NonNull
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.elearning.exam-center");
    }

    protected void showMessage(final String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showMessage(final int msgRes) {
        // Resolves the string resource and shows it as a short toast through the String overload.
        showMessage(getString(msgRes));
    }

    @SuppressWarnings("unchecked")
    protected <T> T findView(final int id) {
        // Yields null while the fragment has no view; the cast is unchecked.
        return (T) (getView() == null ? null : getView().findViewById(id));
    }
}
