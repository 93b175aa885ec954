/*
 * Base for the MVP screens here. In onCreate it asks the subclass to inject from the app component
 * and then attaches itself to the injected presenter as its view. onDestroy hides the loading
 * dialog and detaches. Subclasses call super.onCreate before touching mPresenter, so the presenter
 * is ready by then. It also keeps one lazily created loading dialog that is never shown twice.
 */
package com.nd.android.homework.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.AppComponentFactory;

import javax.inject.Inject;

/**
 * MVP 页面基类：创建时由子类的 inject 注入 presenter，并把本页面作为视图附着上去；销毁时分离。
 * 提供加载中对话框
 */
public abstract class BaseMvpActivity<V extends BaseView, P extends BasePresenter<V>> extends AppCompatActivity
        implements BaseView {

    /**
     * Set through the subclass's inject call; null checks guard attach and detach in case
     * injection did not supply it.
     */
    @Inject
    protected P mPresenter;

    private ProgressDialog mLoadingDialog;

    /**
     * 用 AppComponent 建出本页面的组件并注入本页面
     */
    public abstract void inject(AppComponent appComponent);

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first because attachView needs the injected presenter.
        inject(AppComponentFactory.getAppComponent(this));
        if (mPresenter != null) {
            // The unchecked cast relies on the concrete subclass implementing V.
            mPresenter.attachView((V) this);
        }
    }

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void showLoadingDialog() {
        // No dialog is shown while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // Created once and reused; it cannot be dismissed by touching outside it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // Calling show again while the dialog is visible does nothing.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away, then the presenter is detached,
        // and super.onDestroy runs last.
        hideLoadingDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
