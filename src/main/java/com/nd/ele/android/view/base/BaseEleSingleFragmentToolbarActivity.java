/*
 * Toolbar variant of the single-fragment base activity, built on AbsSingleFragmentToolbarActivity
 * with the same lazy-delegate, skin and notice wiring. Ready callbacks from the
 * LazyActivityPageDelegate pass through onHandleReadyResume and onHandleReadyStart to the
 * overridable hooks. setTheme records the theme id instead of applying it whenever the skin plugin
 * is found. preCreate creates the skin wrapper from that id and hands it to setSysTheme if the
 * wrapper says it must be fixed; onDestroy releases the wrapper. Project-state bus events are
 * shown as notices, and onResume and onPause drive isPageShow.
 */
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.nd.ele.android.view.EleCommonsManager;
import com.nd.ele.android.view.base.lazy.IReadyCallback;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.notice.EleNotice;
import com.nd.ele.android.view.base.notice.INoticePage;
import com.nd.ele.android.view.base.wrapper.SkinWrapper;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.view.AbsSingleFragmentToolbarActivity;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * Ele views Fragment Activity基类<br>
 * 可取消业务,且可重复使用<br>
 * @param <F> 要融合的Fragment<br>
 *
 * 1/重写 {@link IReadyCallback}
 * 2/监听资源回收/重用:
 * 2.1/若需要监听全部依赖资源就绪,{@link #onReadyResume()} - 主要针对继续上次未完成的业务 （用于不可分布执行的业务）<br>
 * （适用单依赖自动服务调用）
 * 2.2/若需要监听全部依赖资源就绪,{@link #onReadyStart()} - 主要针对直接执行新业务<br>
 * （适用单依赖自动服务调用）
 * - 用于依赖多资源，且必须同时就绪,才能开始业务<br>
 * （适用多依赖自动服务调用）
 * 3/监听任意依赖资源就绪:{@link #getReadyObs()}
 * <p/>
 */
@SuppressWarnings("unused")
public abstract class BaseEleSingleFragmentToolbarActivity<F extends Fragment>
        extends AbsSingleFragmentToolbarActivity<F>
        implements INoticePage, IReadyCallback {

    /**
     * Flipped to true in onResume and back to false in onPause.
     */
    private boolean mIsPageShow;

    public BaseEleSingleFragmentToolbarActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        // The activity registers itself as the IReadyCallback, so delegate events come back to the
        // onHandle methods below.
        return new LazyActivityPageDelegate(this, this);
    }

    private LazyActivityPageDelegate mLazyPageDelegate;

    private LazyActivityPageDelegate getLazyPageDelegate() {
        // The first call casts mRxPageDelegate and caches it; later calls reuse the cached value.
        return mLazyPageDelegate != null
                ? mLazyPageDelegate
                : (mLazyPageDelegate = ((mRxPageDelegate instanceof LazyActivityPageDelegate)
                                      ? (LazyActivityPageDelegate) mRxPageDelegate
                                      : null)
                );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set only once the superclass resume has finished.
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
        // Thin bridge from the callback interface to the protected hook that subclasses override.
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

    //--------------------------------------------------------------------------------

    @NonNull
    protected Observable<?> getReadyObs() {
        // Waits for the combined ready stream to complete and emits one value, its last item or
        // null if it was empty; transformer() applies to that value.
        return getLazyPageDelegate().getAllReadyObs().lastOrDefault(null).compose(transformer());
    }

    /**
     * 页面显示状态（但并不代表可获得焦点）
     *
     * @return true :正在显示; false:不显示
     */
    @Override
    public boolean isPageShow() {
        // Reports the resume/pause state, not window focus.
        return mIsPageShow;
    }

    //---------------------------------------------------------------------

    @NonNull
    protected SkinWrapper mSkin = SkinWrapper.NONE;

    /**
     * The id setTheme kept aside while the skin plugin is present; 0 if none was kept.
     */
    @Restore
    private int mSaveThemeId = 0;

    @Override
    protected void preCreate(Bundle savedInstanceState) {
        super.preCreate(savedInstanceState);
        // Creating the wrapper before fixedTheme matters, because fixedTheme asks this wrapper
        // whether to apply the kept id.
        mSkin = SkinUtils.create(this, getDelegate(), mSaveThemeId);
        fixedTheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Wrapper cleanup follows the superclass teardown; NONE is used when no skin was created.
        mSkin.destroy();
    }

    //-----------------------------------------------------------------------------------------

    @ReceiveEvents(name = { "EleProjectNotAvailable"})
    private void onProjectNotAvailable(String event, String projectStateMsg) {
        // Both bus handlers funnel into onShowProjectNotice, with a notice type chosen by which
        // event arrived.
        onShowProjectNotice(EleNotice.Type.PROJECT_NOT_AVAILABLE, projectStateMsg);
    }

    @ReceiveEvents(name = { "EleProjectMustUpgrade"})
    private void onProjectMustUpgrade(String event, String projectStateMsg) {
        onShowProjectNotice(EleNotice.Type.PROJECT_MUST_UPGRADE, projectStateMsg);
    }

    /**
     * 显示到项目通知页（若有可能，请自行)<br/>
     * <br/>
     * 注意：如果复写此方法，则请勿调用 super.onShowProjectNotice()
     */
    @Override
    public void onShowProjectNotice(EleNotice.INotice notice, String projectStateMsg) {
        // The default shows the notice on this activity; an override replaces that display
        // entirely.
        EleNotice.show(this, notice, projectStateMsg);
    }

    // -------------------------------------------------------------------------------------

    private void fixedTheme() {
        // Only a wrapper that reports mustFixed causes the kept theme id to be applied.
        if (mSkin.mustFixed()) {
            Log.v(SKIN_TAG, "fixed theme!!");
            setSysTheme(mSaveThemeId);
        }
    }

    @Override
    public void setTheme(@StyleRes int resid) {
        // Example: when isHasSkin is true, setTheme(id) just records id, and the platform theme
        // stays unchanged until fixedTheme runs.
        if (EleCommonsManager.INSTANCE.isHasSkin(this)) {
            mSaveThemeId = resid;
        } else {
            super.setTheme(resid);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void setSysTheme(@StyleRes int resid) {
        // Direct path to the platform setTheme, used when the recorded id must actually take
        // effect.
        super.setTheme(resid);
    }

    /**
     * Matches the tag EleCommonsManager logs skin failures under.
     */
    private static final String SKIN_TAG = "skin-support";
}
