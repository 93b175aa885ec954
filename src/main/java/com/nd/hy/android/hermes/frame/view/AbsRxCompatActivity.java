/*
 * Base activity on AppCompatActivity that hands every lifecycle event and all Rx scheduling to one
 * RxPageDelegate. onCreate runs a fixed sequence: preCreate, the platform's onCreate, registration
 * with PageManager, beforeCreate for orientation, the delegate's onCreate with intent extras and
 * saved state, the subclass's onBaseCreate, then the delegate's afterCreate. The delegate holds
 * this activity both as page and as ICallback, and callback forwards the bundle to afterCreate.
 * Start and resume reach the delegate after the platform call, while pause, stop and destroy reach
 * it before, so the delegate's lifecycle stays nested inside the platform's.
 */
package com.nd.hy.android.hermes.frame.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.base.PageManager;
import com.nd.hy.android.hermes.frame.rx.ITransformerProvider;

import rx.Observable;

public abstract class AbsRxCompatActivity extends AppCompatActivity implements Navigatable, ICallback<Bundle>,
        ITransformerProvider {
    /**
     * Initialized during construction, before any subclass field initializers run, so an
     * overriding generatePageDelegate must not read subclass fields; they are still null or zero.
     */
    protected RxPageDelegate mRxPageDelegate = generatePageDelegate();

    protected RxPageDelegate generatePageDelegate() {
        // Passes this twice, once as the page and once as the ICallback<Bundle> whose callback
        // routes to afterCreate.
        return new ActivityRxPageDelegate(this, this);
    }

    @Deprecated
    public static int genLoaderId() {
        return RxPageDelegate.generateLoaderId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The only hook that runs before super.onCreate, before the activity is registered or its
        // state restored.
        preCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        PageManager.INSTANCE.registerActivity(this);
        // Runs before the delegate sees the intent, so the requested orientation is set before the
        // delegate's onCreate; an overriding beforeCreate must call super to keep it.
        beforeCreate(savedInstanceState);
        // getExtras is null when the intent carries no extras, and savedInstanceState is null on a
        // first launch.
        mRxPageDelegate.onCreate(getIntent().getExtras(), savedInstanceState);
        onBaseCreate(savedInstanceState);
        mRxPageDelegate.afterCreate(savedInstanceState);
    }

    protected void preCreate(Bundle savedInstanceState) {
    }

    protected void beforeCreate(Bundle state) {
        // Phones get portrait and tablets landscape, whatever the device rotation setting.
        if (isFixedOrientation()) {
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
        // Runs after the platform has written its own state, so the delegate adds its entries to
        // the same bundle.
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
        // Teardown events reach the delegate before the platform call, the reverse of the setup
        // events above.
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
        // Builds a new Navigator on each call; nothing is cached.
        return new Navigator(this);
    }

    @Deprecated
    protected <T> T findViewById(int id, Class<T> clazz) {
        // Unchecked cast with clazz never consulted, so a wrong T fails with ClassCastException
        // where the caller assigns the result.
        return (T) this.findViewById(id);
    }

    protected <T> T findViewCall(int id) {
        // T is inferred from the assignment target; returns null when no view has this id.
        return (T) findViewById(id);
    }

    protected <T extends Fragment> T findFragmentById(int id) {
        // Searches only the support fragment manager, so fragments added through the platform
        // manager are not found.
        return (T) this.getSupportFragmentManager().findFragmentById(id);
    }

    protected <T extends Fragment> T findFragmentByTag(String tag) {
        return (T) this.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected <T> Observable<T> bind(Observable<T> observable) {
        return mRxPageDelegate.bindLifecycle(observable);
    }

    /**
     * Not an ITransformerProvider override, unlike the apply* methods below, which each return the
     * delegate's transformer unchanged.
     */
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
