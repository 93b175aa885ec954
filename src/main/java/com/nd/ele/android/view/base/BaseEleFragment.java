/*
 * Base fragment that installs a LazyFragmentPageDelegate and routes its ready callbacks to the
 * overridable onReadyResume and onReadyStart hooks. It also swaps in the activity's inflater when
 * the skin plugin is present, and turns project-state bus events into notices. getReadyObs exposes
 * the delegate's combined ready stream, bound to this fragment's transformer.
 */
package com.nd.ele.android.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.nd.ele.android.view.EleCommonsManager;
import com.nd.ele.android.view.base.lazy.IReadyCallback;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.ele.android.view.base.notice.EleNotice;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * ele views 基类(不可取消页面，可用于单业务重用)<br>
 * 适用所有 onCreate 不重复执行操作（原因：当从 onSaveInstance恢复时 onCreate 会重复执行）<br>
 * 一般用于：针对 onCreate自动传递参数，无需处理非重要的UI操作，非异步调用的业务
 * <p/>
 * 1/重写 {@link IReadyCallback}
 * 2/监听资源回收/重用:
 * 2.1/若需要监听全部依赖资源就绪,{@link #onReadyResume()} - 主要针对继续上次未完成的业务 （用于不可分布执行的业务）<br>
 * （适用单依赖自动服务调用）
 * 2.2/若需要监听全部依赖资源就绪,{@link #onReadyStart()} - 主要针对直接执行新业务<br>
 * （适用单依赖自动服务调用）
 * 3/监听任意依赖资源就绪:{@link #getReadyObs()}
 * <p/>
 */
public abstract class BaseEleFragment extends AbsRxHermesFragment implements IReadyCallback {

    public BaseEleFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        // Passing this twice makes the fragment both the page and the ready callback target.
        return new LazyFragmentPageDelegate(this, this);
    }

    private LazyFragmentPageDelegate mLazyPageDelegate;

    private LazyFragmentPageDelegate getLazyPageDelegate() {
        // Casts mRxPageDelegate once and keeps the result, so later calls skip the instanceof
        // check.
        return mLazyPageDelegate != null
                ? mLazyPageDelegate
                : (mLazyPageDelegate = ((mRxPageDelegate instanceof LazyFragmentPageDelegate)
                                      ? (LazyFragmentPageDelegate) mRxPageDelegate
                                      : null)
                );
    }

    @NonNull
    protected Observable<?> getReadyObs() {
        // Emits once, after getAllReadyObs completes: its last item, or null if it emitted
        // nothing; the transformer is applied after that.
        return getLazyPageDelegate().getAllReadyObs().lastOrDefault(null).compose(transformer());
    }

    @Override
    public void onHandleReadyResume() {
        onReadyResume();
    }

    @Override
    public void onHandleReadyStart() {
        onReadyStart();
    }

    protected void onReadyResume() {/* NO-OP */}

    protected void onReadyStart() {/* NO-OP */}

    /**
     * 融入皮肤
     */
    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.getLayoutInflater(savedInstanceState);
        Context context = layoutInflater.getContext();
        // Decided on the default inflater's context; when skin classes are present the activity's
        // inflater replaces it, which needs the fragment to be attached.
        if (EleCommonsManager.INSTANCE.isHasSkin(context)) {
            layoutInflater = getActivity().getLayoutInflater();
        }
        return layoutInflater;
    }

    @ReceiveEvents(name = { "EleProjectNotAvailable"})
    private void onProjectNotAvailable(String event, String projectStateMsg) {
        // Each bus event maps to one fixed notice type, with the event's message passed through
        // unchanged.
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
    protected void onShowProjectNotice(EleNotice.INotice notice, String projectStateMsg) {
        // The default shows the notice with this fragment as host; an override takes over display
        // completely.
        EleNotice.show(this, notice, projectStateMsg);
    }
}
