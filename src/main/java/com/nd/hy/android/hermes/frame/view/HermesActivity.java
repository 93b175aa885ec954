/*
 * Base activity that turns the Android lifecycle into a few hooks and hands each lifecycle step to
 * a PageDelegate, which restores and saves fields, tracks posted actions with their callbacks, and
 * registers annotated event receivers. onCreate is final and runs in a fixed order: register with
 * PageManager, beforeCreate, load intent extras into fields, onBaseCreate, then the delegate's
 * onCreate, onStart and afterCreate. The delegate calls back into callback, which runs afterCreate
 * either at once or later, when the application reports it is ready.
 */
package com.nd.hy.android.hermes.frame.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.PageManager;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 页面(Activity)基类,该类将Activity的生命周期等逻辑转化为抽象方法,子类只需要覆写相关逻辑即可,无需书写大量无用代码
 * </p>
 * 提供关联自定义异步操作({@link Action}),并提供结果回调功能
 * <p>
 */
public abstract class HermesActivity extends FragmentActivity implements Navigatable, ICallback<Bundle> {

    /**
     * 产生LoaderId的快捷方式
     */
    public static int genLoaderId() {
        // Shares one process-wide atomic counter with the fragment base classes, so the first call
        // anywhere returns 1 and each later call returns the next number.
        return PageDelegate.generateLoaderId();
    }

    /**
     * 页面代理类
     */
    private PageDelegate pageDelegate = generatePageDelegate();

    public HermesActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 生成页面代理类,以便对其进行拓展,若有该需求,请重写该方法
     * <p>
     * 继承一个自定义{@link PageDelegate}即可
     * </p>
     *
     * @return 生成的页代理类
     */
    protected PageDelegate generatePageDelegate() {
        // Runs from the field initializer, so an override executes before the subclass's own field
        // initializers and constructor body and must not read them. This is passed twice: as the
        // host whose fields are saved, restored and registered on the EventBus, and as the
        // callback that triggers afterCreate.
        return new PageDelegate(this, this);
    }

    /**
     * ${@inheritDoc}
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered with PageManager before any subclass hook runs.
        PageManager.INSTANCE.registerActivity(this);
        beforeCreate(savedInstanceState);
        // Intent extras are copied into the activity's fields before onBaseCreate, so the subclass
        // can already read them there.
        RestoreUtil.loadState(getIntent().getExtras(), this);
        onBaseCreate(savedInstanceState);
        // Saved instance state is loaded into the fields after the extras, so on re-creation the
        // saved values are applied last.
        pageDelegate.onCreate(savedInstanceState);
        // onStart is not overridden here, so annotated receivers are first registered at creation
        // and registered again in onRestart.
        pageDelegate.onStart();
        // This may defer afterCreate until the application is ready, so subclasses should not
        // assume their afterCreate work has run when onCreate returns.
        pageDelegate.afterCreate(savedInstanceState);
    }

    /**
     * 方便统一修改子类的初始化逻辑,若有该类需求,重写该方法 ,在{@link #onCreate(Bundle)}之后,{@link #onBaseCreate(Bundle)}之前执行
     *
     * @param savedInstanceState 回传参数
     */
    protected void beforeCreate(Bundle savedInstanceState) {
        // The default isFixedOrientation returns false, which leaves the orientation unchanged;
        // when it returns true, phones are locked to portrait and tablets to landscape.
        if (isFixedOrientation()) {
            //手机固定竖屏,平板固定横屏
            if (!AndroidUtil.isTabletDevice(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * 是否固定屏幕方向,若想固定,则覆写该方法返回 {@code true}
     *
     * @return 是否固定屏幕方向
     */
    protected boolean isFixedOrientation() {
        return false;
    }

    /**
     * 该函数中初始化页面所需的基本数据
     *
     * @param savedInstanceState 回传参数
     */
    protected abstract void onBaseCreate(Bundle savedInstanceState);

    /**
     * ${@inheritDoc}
     */
    @Override
    public void callback(Bundle savedInstanceState) {
        // The delegate reaches the subclass's afterCreate only through this method.
        afterCreate(savedInstanceState);
    }

    /**
     * 该回调在{@link #onCreate(Bundle)} 与 {@link #onBaseCreate(Bundle)}之后执行,一般用来初始化布局控件状态
     *
     * @param savedInstanceState 回传参数
     */
    protected abstract void afterCreate(Bundle savedInstanceState);

    /**
     * ${@inheritDoc}
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-registers the annotated receivers that the delegate's onStop removed.
        pageDelegate.onStart();
    }

    /**
     * ${@inheritDoc}
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Writes the annotated fields and the pending request cache into the bundle, which the
        // delegate's onCreate reads back on re-creation.
        pageDelegate.onSave(savedInstanceState);
    }

    /**
     * ${@inheritDoc}
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Removes annotated receivers and any receiver still waiting for the application-ready
        // event.
        pageDelegate.onStop();
    }

    /**
     * ${@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaches listeners to requests that are still running and delivers cached results for
        // requests that ended while the page was paused.
        pageDelegate.onResume();
    }

    /**
     * ${@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Detaches this page from the RequestManager so results are not delivered while it is
        // paused.
        pageDelegate.onPause();
    }

    /**
     * 向ActionHandler传递异步操作,返回请求回调
     *
     * @param action   自定义异步操作
     * @param callback 该异步操作的回调
     * @param <Result> 操作返回对象
     */
    protected <Result extends Serializable> void postAction(Action<Result> action, RequestCallback<Result> callback) {
        // The callback is stored under the Request returned by the handler, in an LRU cache of
        // limited size.
        pageDelegate.postAction(action, callback);
    }

    /**
     * ${@inheritDoc}
     */
    @Override
    public Navigator nav() {
        // Each call builds a fresh Navigator, so the target, data and finish flag set on one chain
        // do not carry over to the next call.
        return new Navigator(this);
    }

    /**
     * 查找Id对应的Fragment
     *
     * @param id   Id
     * @param <T>  泛型Fragment类型
     * @return T
     */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T findFragmentById(int id) {
        // The cast is unchecked: asking for the wrong T fails with a ClassCastException where the
        // result is assigned, and the result is null when no fragment has that id.
        return (T) getSupportFragmentManager().findFragmentById(id);
    }

    /**
     * 查找Tag对应的Fragment
     *
     * @param tag  Tag
     * @param <T>  泛型Fragment类型
     * @return T
     */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T findFragmentByTag(String tag) {
        // Same unchecked cast as findFragmentById, keyed by tag.
        return (T) getSupportFragmentManager().findFragmentByTag(tag);
    }
}
