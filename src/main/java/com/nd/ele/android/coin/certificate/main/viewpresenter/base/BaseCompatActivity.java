/*
 * Base activity for screens that supply their own layout, wiring in a rotation observer and the
 * module's page delegate. onBaseCreate starts the rotation observer, configured by whether the
 * device is a tablet, before inflating the subclass layout from getLayoutId(). onDestroy stops the
 * observer. onResume is final, so subclasses cannot override it.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.coin.certificate.main.helper.CoinCertificatePlatformHelper;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.device.RotationHelper;
import com.nd.hy.android.problem.util.ui.ToastUtil;

abstract public class BaseCompatActivity extends BaseEleCompatActivity implements
        ISkinDelegate {

    private RotationHelper mRotationHelper;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread during creation.
        mRotationHelper = new RotationHelper(true, AndroidUtil.isTabletDevice(this), this, new
                Handler());
        mRotationHelper.startObserver();

        setContentView(getLayoutId());
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return CoinCertificatePlatformHelper.getLazyActivityDelegate(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that arrives before onBaseCreate has assigned the
        // helper.
        if (mRotationHelper != null) {
            mRotationHelper.stopObserver();
        }
    }

    @Override
    final public void onResume() {
        super.onResume();
    }

    /**
     * Toast 使用应用 Context 显示
     */
    protected void showMessage(String msg) {
        ToastUtil.toast(AppContextUtil.getContext(), msg);
    }

    @LayoutRes
    abstract protected int getLayoutId();

    protected <T> T findView(int id) {
        // The cast is unchecked: the caller's target type decides T, so a wrong id fails with
        // ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }
}
