/*
 * Same page skeleton as the AppCompat variant but on a plain FragmentActivity: one RxPageDelegate
 * receives every lifecycle event and supplies the Rx transformers. onCreate is final and has no
 * preCreate hook, so subclasses add work only in beforeCreate, onBaseCreate and afterCreate, which
 * run in that order around the delegate's onCreate and afterCreate. The delegate holds this
 * activity as its ICallback, and callback forwards the bundle to afterCreate.
 */
package com.nd.hy.android.hermes.frame.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.base.PageManager;
import com.nd.hy.android.hermes.frame.rx.ITransformerProvider;

import rx.Observable;

public abstract class AbsRxHermesActivity extends FragmentActivity implements Navigatable, ICallback<Bundle>, ITransformerProvider {
    /**
     * Assigned during construction, before subclass field initializers run, so an overriding
     * generatePageDelegate sees subclass fields still null or zero.
     */
    protected RxPageDelegate mRxPageDelegate = generatePageDelegate();

    /**
     * Must not return null, since every lifecycle method below dereferences the delegate without a
     * check.
     */
    @NonNull
    protected RxPageDelegate generatePageDelegate() {
        return new ActivityRxPageDelegate(this, this);
    }

    public static int genLoaderId() {
        return RxPageDelegate.generateLoaderId();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The platform's onCreate runs first, so registration, beforeCreate and the delegate all
        // run after state restoration.
        super.onCreate(savedInstanceState);
        PageManager.INSTANCE.registerActivity(this);
        beforeCreate(savedInstanceState);
        // Extras are null when the intent has none, and the saved state is null on a first launch.
        mRxPageDelegate.onCreate(getIntent().getExtras(), savedInstanceState);
        onBaseCreate(savedInstanceState);
        mRxPageDelegate.afterCreate(savedInstanceState);
    }

    protected void beforeCreate(Bundle state) {
        if (isFixedOrientation()) {
            // Non-tablets are locked to portrait, tablets to landscape; nothing changes unless
            // isFixedOrientation is overridden to return true.
            if (!AndroidUtil.isTabletDevice(this)) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

    }

    /**
     * 设置页面是否固定横竖屏, 在手机（非平板）上竖屏, 在平板上横屏, 该时钟会覆盖设置中的方向
     */
    protected boolean isFixedOrientation() {
        return false;
    }

    /**
     * 初始化Activity基类方法, 载入数据, {@link ICallback#callback(Bundle)}
     *
     * @param state 数据
     */
    protected abstract void onBaseCreate(Bundle state);

    @Override
    public void callback(Bundle data) {
        afterCreate(data);
    }

    /**
     * 初始化Activity后被调用执行方法
     *
     * @param state 数据
     */
    protected abstract void afterCreate(Bundle state);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delegate writes into the bundle after the platform has stored its own state.
        mRxPageDelegate.onSave(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mRxPageDelegate.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRxPageDelegate.onResume();
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy notify the delegate before the platform call; start and resume
        // notify it after.
        mRxPageDelegate.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mRxPageDelegate.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mRxPageDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public Navigator nav() {
        // Returns a fresh Navigator bound to this activity on every call.
        return new Navigator(this);
    }

    protected <T> T findViewById(int id, Class<T> clazz) {
        // Unchecked cast; clazz only fixes T, so a mismatched type surfaces as ClassCastException
        // at the caller.
        return (T) this.findViewById(id);
    }

    protected <T extends Fragment> T findFragmentById(int id) {
        return (T) this.getSupportFragmentManager().findFragmentById(id);
    }

    protected <T extends Fragment> T findFragmentByTag(String tag) {
        return (T) this.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Deprecated
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        // Deprecated alias that passes the observable straight to the delegate's bindLifecycle.
        return mRxPageDelegate.bindLifecycle(observable);
    }

    public <T> Observable.Transformer<T, T> transformer() {
        // Not part of ITransformerProvider; returns whatever transformer the delegate holds.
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
