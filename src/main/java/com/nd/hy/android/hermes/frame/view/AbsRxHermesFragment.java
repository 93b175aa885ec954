/*
 * Base support Fragment that forwards each lifecycle step to a FragmentRxPageDelegate and exposes
 * its Rx transformers. The delegate receives the fragment arguments in onCreate, is told when the
 * view is created and destroyed, and runs its afterCreate from onActivityCreated. Subclasses
 * supply their view through createView, because onCreateView is final and stores the inflater and
 * root view in fields first. callback forwards to afterCreate, which gives the delegate a route
 * back into the subclass.
 */
package com.nd.hy.android.hermes.frame.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.hermes.frame.rx.ITransformerProvider;

import rx.Observable;

public abstract class AbsRxHermesFragment extends Fragment implements Navigatable, ICallback<Bundle>, ITransformerProvider {
    /**
     * Initialized while the base constructor runs, so an overriding generatePageDelegate sees
     * subclass fields still at their defaults.
     */
    protected RxPageDelegate mRxPageDelegate = generatePageDelegate();
    /**
     * Filled in onCreateView and left untouched afterwards, so they are null until then.
     */
    protected LayoutInflater mInflater;
    protected View mRootView;

    protected RxPageDelegate generatePageDelegate() {
        return new FragmentRxPageDelegate(this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was created without an arguments bundle.
        mRxPageDelegate.onCreate(getArguments(), savedInstanceState);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        mInflater = inflater;
        // Keeps the view from createView so subclasses can look up children after creation.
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
    protected abstract View createView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the host activity has finished onCreate, so the delegate's afterCreate can
        // rely on the activity's views.
        mRxPageDelegate.afterCreate(savedInstanceState);
    }

    /**
     * 初始化Fragment后被调用执行方法
     *
     * @param state 数据
     */
    protected abstract void afterCreate(Bundle state);

    @Override
    public void callback(Bundle data) {
        afterCreate(data);
    }

    @Override
    public Navigator nav() {
        // Navigator is built from the host activity and is null-bound when the fragment is
        // detached.
        return new Navigator(this.getActivity());
    }

    public static int genLoaderId() {
        return RxPageDelegate.generateLoaderId();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delegate writes its entries after the platform has saved fragment state.
        mRxPageDelegate.onSave(outState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attach, start, resume and view creation notify the delegate after the platform call;
        // their counterparts notify it before.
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
        // Called once the view returned by createView is attached to the fragment.
        mRxPageDelegate.onViewCreated();
    }

    @Override
    public void onDestroyView() {
        mRxPageDelegate.onDestroyView();
        super.onDestroyView();
    }

    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        // Passes the observable to the delegate so its subscription follows this fragment's
        // lifecycle.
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
