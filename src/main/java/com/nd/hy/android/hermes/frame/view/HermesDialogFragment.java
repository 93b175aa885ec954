/*
 * Base dialog fragment wired to a PageDelegate in the same way as the activity base class.
 * onCreateView is final: it loads the arguments into fields, keeps the inflater, and stores the
 * view returned by createView. onActivityCreated makes the dialog close on an outside touch,
 * applies the subclass's window animation, and then lets the delegate restore state and schedule
 * afterCreate. The delegate's start and stop steps are tied to resume and pause, so receivers are
 * registered only while the dialog is in the foreground.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 弹出框(DialogFragment)基类,该类将Fragment的生命周期等逻辑转化为抽象方法,子类只需要覆写相关逻辑即可,无需书写大量无用代码
 * <p>
 * 提供关联自定义异步操作，并提供结果回调功能
 * </p>
 */
public abstract class HermesDialogFragment extends DialogFragment implements Navigatable, ICallback<Bundle> {

    /**
     * 页面代理类
     */
    private PageDelegate pageDelegate = generatePageDelegate();
    protected View mRootView;
    protected LayoutInflater mInflater;

    public HermesDialogFragment() {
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
        return new PageDelegate(this, this);
    }

    /**
     * 产生LoaderId的快捷方式
     */
    public static int genLoaderId() {
        return PageDelegate.generateLoaderId();
    }

    /**
     * ${@inheritDoc}
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's arguments are copied into its fields before createView, so the layout
        // code can already use them.
        RestoreUtil.loadState(getArguments(), this);
        mInflater = inflater;
        // The view is kept in mRootView so subclasses can reach it later, for example in
        // afterCreate.
        mRootView = createView(inflater, container, savedInstanceState);
        return mRootView;
    }

    /**
     * 创建视图,在该方法中加载视图布局
     *
     * @param inflater           视图加载套件
     * @param container          容器
     * @param savedInstanceState 回传参数
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every dialog built on this class closes when the user touches outside it; subclasses
        // must change this after this call if they need otherwise.
        getDialog().setCanceledOnTouchOutside(true);
        // The window animation resource comes from the subclass's getAnimStyle.
        getDialog().getWindow().setWindowAnimations(getAnimStyle());
        // Saved state is loaded into the fields here, after the view exists, and the cached
        // requests are rebuilt.
        pageDelegate.onCreate(savedInstanceState);
        pageDelegate.afterCreate(savedInstanceState);
    }

    /**
     * ${@inheritDoc}
     */
    @Override
    public void callback(Bundle savedInstanceState) {
        afterCreate(savedInstanceState);
    }

    /**
     * 该回调在 {@link #onActivityCreated(Bundle)}之后执行
     *
     * @param savedInstanceState 回传参数
     */
    protected abstract void afterCreate(Bundle savedInstanceState);

    /**
     * ${@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        pageDelegate.onSave(outState);
    }

    /**
     * ${@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        // The delegate's onStart runs together with onResume, so annotated receivers are active
        // only while the dialog is resumed.
        pageDelegate.onStart();
        pageDelegate.onResume();
    }

    /**
     * 弹出框窗口的动画样式
     *
     * @return 动画样式资源
     */
    protected abstract int getAnimStyle();

    /**
     * ${@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
        pageDelegate.onPause();
        // Stop follows pause on every onPause, which unregisters the receivers that onResume
        // registered.
        pageDelegate.onStop();
    }

    /**
     * ${@inheritDoc}
     */
    @Override
    public Navigator nav() {
        // The Navigator is built on the host activity; if the fragment is detached this is null,
        // and go then only logs an error.
        return new Navigator(getActivity());
    }

    /**
     * 向ActionHandler传递异步操作,返回请求回调
     *
     * @param action   自定义异步操作
     * @param callback 该异步操作的回调
     * @param <Result> 操作返回对象
     */
    protected <Result extends Serializable> void postAction(Action<Result> action, RequestCallback<Result> callback) {
        // The callback is stored under the request that the delegate posts.
        pageDelegate.postAction(action, callback);
    }
}
