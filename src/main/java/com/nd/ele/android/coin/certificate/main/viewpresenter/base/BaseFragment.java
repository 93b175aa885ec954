/*
 * Base fragment for the module. It inflates the subclass layout from getLayoutId(), takes its page
 * delegate from the module helper, and offers toast and view-lookup helpers. onResume is final, so
 * subclasses cannot override it.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.coin.certificate.main.helper.CoinCertificatePlatformHelper;
import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.ui.ToastUtil;

abstract public class BaseFragment extends BaseEleFragment {

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return CoinCertificatePlatformHelper.getLazyFragmentPageDelegate(this, this);
    }

    /**
     * 自己创建View
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // With a null parent, the layout root's layout params are not applied.
        return inflater.inflate(getLayoutId(), null);
    }

    /**
     * Toast 使用应用 Context 显示
     */
    protected void showMessage(String msg) {
        ToastUtil.toast(AppContextUtil.getContext(), msg);
    }

    protected void showMessage(int resId) {
        // getString resolves the id, which needs the fragment to be attached to an activity.
        showMessage(getString(resId));
    }

    @Override
    final public void onResume() {
        super.onResume();
    }

    abstract protected int getLayoutId();


    protected <T> T findView(int id) {
        // Before the view is created or after it is destroyed, this returns null instead of
        // throwing.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

}
