/*
 * Base activity that hosts a single fragment of type F. Once the parent's onBaseCreate has run, it
 * starts a rotation observer configured by whether the device is a tablet, and onDestroy stops it.
 * The page delegate comes from the module helper, toasts use the application context, and onResume
 * is final.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.coin.certificate.main.helper.CoinCertificatePlatformHelper;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.device.RotationHelper;
import com.nd.hy.android.problem.util.ui.ToastUtil;

abstract public class BaseSingleFragmentActivity<F extends Fragment> extends
        BaseEleSingleFragmentActivity<F> implements ISkinDelegate {

    private RotationHelper mRotationHelper;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // The parent's create work runs before the rotation observer starts, unlike
        // BaseCompatActivity, which starts the observer before inflating its layout.
        super.onBaseCreate(savedInstanceState);

        mRotationHelper = new RotationHelper(true, AndroidUtil.isTabletDevice(this), this, new
                Handler());
        mRotationHelper.startObserver();
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return CoinCertificatePlatformHelper.getLazyActivityDelegate(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a destroy that arrives before onBaseCreate has assigned the helper.
        if (mRotationHelper != null) {
            mRotationHelper.stopObserver();
        }
    }

    /**
     * Toast 使用应用 Context 显示
     */
    protected void showMessage(String msg) {
        ToastUtil.toast(AppContextUtil.getContext(), msg);
    }

    @Override
    final public void onResume() {
        super.onResume();
    }
}
