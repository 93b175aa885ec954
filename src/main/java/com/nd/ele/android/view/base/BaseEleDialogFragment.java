/*
 * Base dialog fragment that installs a LazyFragmentPageDelegate and forwards its ready callbacks
 * to the overridable onReadyResume and onReadyStart hooks. When the skin plugin is detected, it
 * hands the host activity's layout inflater to the dialog in place of the default one.
 */
package com.nd.ele.android.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.nd.ele.android.view.EleCommonsManager;
import com.nd.ele.android.view.base.lazy.IReadyCallback;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

/**
 * ele views 基类,可用于对话框(可取消页面和资源重用)<br>
 * 适用所有 onCreate 不重复执行操作（原因：当从 onSaveInstance恢复时 onCreate 会重复执行）<br>
 * 一般用于：针对 onCreate自动传递参数，无需处理非重要的UI操作，非异步调用的业务
 *
 * 1/重写 {@link IReadyCallback}
 * 2/监听资源回收/重用:
 * 2.1/若需要监听全部依赖资源就绪,{@link #onReadyResume()} - 主要针对继续上次未完成的业务 （用于不可分布执行的业务）<br>
 * （适用单依赖自动服务调用）
 * 2.2/若需要监听全部依赖资源就绪,{@link #onReadyStart()} - 主要针对直接执行新业务<br>
 * （适用单依赖自动服务调用）
 * <p/>
 */
public abstract class BaseEleDialogFragment extends AbsRxHermesDialogFragment implements IReadyCallback {

    public BaseEleDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        // The fragment serves both as the page and as the IReadyCallback, so the delegate calls
        // back into the onHandle methods below.
        return new LazyFragmentPageDelegate(this, this);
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
     * 融入皮肤
     */
    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.getLayoutInflater(savedInstanceState);
        Context context = layoutInflater.getContext();
        // The skin check uses the default inflater's context. With skin support, the activity's
        // inflater is returned instead, so dialog views are inflated the same way as the
        // activity's. This path dereferences getActivity(), so the fragment must be attached.
        if (EleCommonsManager.INSTANCE.isHasSkin(context)) {
            layoutInflater = getActivity().getLayoutInflater();
        }
        return layoutInflater;
    }
}
