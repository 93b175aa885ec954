/*
 * Binds a support Fragment to an injected presenter for the fragment's lifetime. onCreate lets the
 * subclass fill mPresenter through inject and then attaches this fragment as the view; onDestroy
 * hides the loading dialog before detaching. The unchecked cast to V holds only when the subclass
 * itself implements V. A single ProgressDialog is built lazily and reused for every show and hide.
 */
package com.nd.android.homework.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.AppComponentFactory;

import javax.inject.Inject;

/**
 * MVP Fragment 基类：创建时由子类的 inject 注入 presenter 并附着本 Fragment，销毁时分离。
 * 提供加载中对话框
 */
public abstract class BaseMvpFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment
        implements BaseView {

    @Inject
    protected P mPresenter;

    private ProgressDialog mLoadingDialog;

    public abstract void inject(AppComponent appComponent);

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the attach below; if inject leaves mPresenter null, no attach or detach
        // ever happens.
        inject(AppComponentFactory.getAppComponent(getActivity()));
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void showLoadingDialog() {
        // No dialog is built without a live, non-finishing activity to host it.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getActivity());
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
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
    public void onDestroy() {
        hideLoadingDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
