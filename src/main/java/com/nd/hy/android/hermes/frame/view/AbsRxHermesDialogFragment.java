/*
 * Base DialogFragment that forwards its lifecycle, including attach, view creation and view
 * destruction, to a FragmentRxPageDelegate and exposes its Rx transformers. The delegate gets the
 * fragment arguments in onCreate, and its afterCreate runs from onActivityCreated once the dialog
 * has been set to cancel on outside touch and given the subclass's animation style. onCreateView
 * is final, so subclasses build content in createView, and the inflater and root view are kept in
 * fields. callback forwards to afterCreate, so the delegate reaches the subclass through its
 * ICallback role.
 */
package com.nd.hy.android.hermes.frame.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.hermes.frame.rx.ITransformerProvider;

import rx.Observable;

public abstract class AbsRxHermesDialogFragment extends DialogFragment implements Navigatable, ICallback<Bundle>, ITransformerProvider {
    /**
     * Created during construction, before subclass fields are initialized, so an override of
     * generatePageDelegate cannot rely on them.
     */
    protected RxPageDelegate mRxPageDelegate = generatePageDelegate();
    /**
     * Both set in onCreateView; null before it, and still holding the last values after
     * onDestroyView since nothing here clears them.
     */
    protected LayoutInflater mInflater;
    protected View mRootView;

    @NonNull
    protected RxPageDelegate generatePageDelegate() {
        return new FragmentRxPageDelegate(this, this);
    }

    public static int genLoaderId() {
        return RxPageDelegate.generateLoaderId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when no arguments bundle was set on this fragment.
        mRxPageDelegate.onCreate(getArguments(), savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        mInflater = inflater;
        // Whatever createView returns is what the framework shows as the dialog's content.
        mRootView = createView(inflater, container, state);
        return mRootView;
    }

    /**
     * 创建View
     *
     * @param inflater           LayoutInflater in onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state)
     * @param container          ViewGroup in onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state)
     * @param savedInstanceState Bundle in onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state)
     * @return View inflated
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These dialog settings are applied before the delegate's afterCreate, so work started
        // from there sees them and may change them.
        getDialog().setCanceledOnTouchOutside(true);
        // getAnimStyle must return a style resource that defines window animations.
        getDialog().getWindow().setWindowAnimations(getAnimStyle());
        mRxPageDelegate.afterCreate(savedInstanceState);
    }

    /**
     * 设置Dialog进场出场动画
     *
     * @return 动画资源ID
     */
    protected abstract int getAnimStyle();

    /**
     * 初始化Fragment后被调用执行方法
     *
     * @param state 数据
     */
    protected abstract void afterCreate(Bundle state);

    @Override
    public Navigator nav() {
        // Navigates from the host activity; getActivity is null while detached, so use this only
        // between onAttach and onDetach.
        return new Navigator(this.getActivity());
    }

    @Override
    public void callback(Bundle data) {
        afterCreate(data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mRxPageDelegate.onSave(outState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attach reaches the delegate after the platform call and detach before it, matching the
        // start/stop and resume/pause pairs below.
        mRxPageDelegate.onAttach();
    }

    @Override
    public void onDetach() {
        mRxPageDelegate.onDetach();
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        mRxPageDelegate.onStart();
    }

    @Override
    public void onStop() {
        mRxPageDelegate.onStop();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        mRxPageDelegate.onResume();
    }

    @Override
    public void onPause() {
        mRxPageDelegate.onPause();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the root view from createView exists; onDestroyView tells the delegate before
        // the view is torn down.
        mRxPageDelegate.onViewCreated();
    }

    @Override
    public void onDestroyView() {
        mRxPageDelegate.onDestroyView();
        super.onDestroyView();
    }

    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        // Hands the observable to the delegate, which ties it to this fragment's lifecycle.
        return mRxPageDelegate.bindLifecycle(observable);
    }

    public <T> Observable.Transformer<T, T> transformer() {
        return mRxPageDelegate.getTransformer();
    }

    @Override
    public <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return mRxPageDelegate.applyIoSchedulers();
    }

    @Override
    public <T> Observable.Transformer<T, T> applyComputationSchedulers() {
        return mRxPageDelegate.applyComputationSchedulers();
    }

    @Override
    public <T> Observable.Transformer<T, T> applyTrampolineSchedulers() {
        return mRxPageDelegate.applyTrampolineSchedulers();
    }

    @Override
    public <T> Observable.Transformer<T, T> applyNewThreadSchedulers() {
        return mRxPageDelegate.applyNewThreadSchedulers();
    }
}
