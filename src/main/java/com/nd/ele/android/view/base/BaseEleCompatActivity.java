/*
 * Base activity that joins the lazy page delegate, skin support and project-notice events.
 * generatePageDelegate installs a LazyActivityPageDelegate whose ready callbacks reach
 * onHandleReadyResume and onHandleReadyStart, which forward to the overridable onReadyResume and
 * onReadyStart hooks. While the skin plugin is present, setTheme only records the theme id.
 * preCreate then builds mSkin from that id and, when the wrapper asks for it, applies the id
 * through setSysTheme; onDestroy releases the wrapper. Bus events about project state become
 * notices through onShowProjectNotice.
 */
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.Log;

import com.nd.ele.android.view.EleCommonsManager;
import com.nd.ele.android.view.base.lazy.IReadyCallback;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.notice.EleNotice;
import com.nd.ele.android.view.base.notice.INoticePage;
import com.nd.ele.android.view.base.wrapper.SkinWrapper;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.view.AbsRxCompatActivity;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * ele views 基类activity(可取消页面和资源重用)<br>
 * 适用所有 onCreate 不重复执行操作（原因：当从 onSaveInstance恢复时 onCreate 会重复执行）<br>
 * 一般用于：针对 onCreate自动传递参数，无需处理非重要的UI操作，非异步调用的业务
 *
 * 1/重写 {@link IReadyCallback}
 * 2/监听资源回收/重用:
 * 2.1/若需要监听全部依赖资源就绪,{@link #onReadyResume()} - 主要针对继续上次未完成的业务 （用于不可分布执行的业务）<br>
 * （适用单依赖自动服务调用）
 * 2.2/若需要监听全部依赖资源就绪,{@link #onReadyStart()} - 主要针对直接执行新业务<br>
 * （适用单依赖自动服务调用）
 * 3/监听任意依赖资源就绪:{@link #getReadyObs()}
 * <p/>
 */
public abstract class BaseEleCompatActivity extends AbsRxCompatActivity implements INoticePage, IReadyCallback {

    /**
     * True between onResume and onPause; read by isPageShow.
     */
    private boolean mIsPageShow;

    public BaseEleCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        // The activity serves both as the host page and as the IReadyCallback, so ready events
        // come back to the onHandle methods below.
        return new LazyActivityPageDelegate(this, this);
    }

    private LazyActivityPageDelegate mLazyPageDelegate;

    @SuppressWarnings("ConstantConditions")
    @NonNull
    private LazyActivityPageDelegate getLazyPageDelegate() {
        // Caches the delegate on first use. It reuses mRxPageDelegate when that is the lazy type,
        // and otherwise falls back to a shadow instance bound to this activity.
        return mLazyPageDelegate != null
                ? mLazyPageDelegate
                : (mLazyPageDelegate = ((mRxPageDelegate instanceof LazyActivityPageDelegate)
                                      ? (LazyActivityPageDelegate) mRxPageDelegate
                                      : LazyActivityPageDelegate.getShadowInstance(this, this))
                );
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsPageShow = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPageShow = false;
    }

    /**
     * 依赖资源回收/就绪时：恢复resume
     */
    @Override
    public void onHandleReadyResume() {
        onReadyResume();
    }

    /**
     * 依赖资源回收/就绪时：全新重新启动
     */
    @Override
    public void onHandleReadyStart() {
        onReadyStart();
    }

    /**
     * 继续上次业务逻辑（需复写,用户实现）
     */
    protected void onReadyResume() {/* NO-OP */}

    /**
     * 直接执行新的业务逻辑（需复写,用户实现）
     */
    protected void onReadyStart() {/* NO-OP */}

    /**
     * 页面显示状态（但并不代表可获得焦点）
     *
     * @return true :正在显示; false:不显示
     */
    @Override
    public boolean isPageShow() {
        return mIsPageShow;
    }


    @NonNull
    protected Observable<?> getReadyObs() {
        // lastOrDefault waits for getAllReadyObs to complete and emits only its final item, or
        // null if it completed empty; transformer() is then composed onto that single emission.
        return getLazyPageDelegate().getAllReadyObs().lastOrDefault(null).compose(transformer());
    }

    /**
     * Starts as SkinWrapper.NONE, so fixedTheme and onDestroy always have a wrapper to call, even
     * before preCreate replaces it.
     */
    @NonNull
    protected SkinWrapper mSkin = SkinWrapper.NONE;

    /**
     * The theme id that setTheme captured while the skin plugin is present; it stays 0 if no theme
     * was set that way.
     */
    @Restore
    private int mSaveThemeId = 0;

    @Override
    protected void preCreate(Bundle savedInstanceState) {
        super.preCreate(savedInstanceState);
        // Built before fixedTheme, which reads mustFixed from this wrapper; the recorded theme id
        // is passed in with the activity and its delegate.
        mSkin = SkinUtils.create(this, getDelegate(), mSaveThemeId);
        fixedTheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown; without a skin it is called on NONE.
        mSkin.destroy();
    }

    @ReceiveEvents(name = { "EleProjectNotAvailable"})
    private void onProjectNotAvailable(String event, String projectStateMsg) {
        // Both handlers receive the bus event name and a message, and differ only in the notice
        // type they pass on.
        onShowProjectNotice(EleNotice.Type.PROJECT_NOT_AVAILABLE, projectStateMsg);
    }

    @ReceiveEvents(name = { "EleProjectMustUpgrade"})
    private void onProjectMustUpgrade(String event, String projectStateMsg) {
        onShowProjectNotice(EleNotice.Type.PROJECT_MUST_UPGRADE, projectStateMsg);
    }

    @Override
    public void onShowProjectNotice(EleNotice.INotice notice, String projectStateMsg) {
        EleNotice.show(this, notice, projectStateMsg);
    }

    // -------------------------------------------------------------------------------------

    private void fixedTheme() {
        // The recorded id is applied only when the wrapper demands it; otherwise the platform
        // theme is left untouched.
        if (mSkin.mustFixed()) {
            Log.v(SKIN_TAG, "fixed theme!!");
            setSysTheme(mSaveThemeId);
        }
    }

    @Override
    public void setTheme(@StyleRes int resid) {
        // Example: with both skin classes present, setTheme(someStyle) only stores the id, which
        // reaches the platform later through fixedTheme; without them the call goes straight to
        // the platform.
        if (EleCommonsManager.INSTANCE.isHasSkin(this)) {
            mSaveThemeId = resid;
        } else {
            super.setTheme(resid);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void setSysTheme(@StyleRes int resid) {
        // Skips the interception in setTheme, so the recorded id really reaches the platform.
        super.setTheme(resid);
    }

    private static final String SKIN_TAG = "skin-support";

}
