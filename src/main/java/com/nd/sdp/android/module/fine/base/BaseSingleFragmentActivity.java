/*
 * Base activity for screens that show one fragment under a toolbar, inside the module's
 * single-fragment container layout. On creation it records whether the device is a tablet and
 * starts a RotationHelper observer for automatic rotation; onDestroy stops that observer.
 */
package com.nd.sdp.android.module.fine.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.AbsSingleFragmentToolbarActivity;
import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.android.module.fine.view.helper.RotationHelper;

/**
 * 单Fragment的Activity基类
 *
 * @param <F> 目标Fragment
 */
public abstract class BaseSingleFragmentActivity<F extends Fragment> extends AbsSingleFragmentToolbarActivity<F> {

    protected boolean mTablet;
    private RotationHelper mRotationHelper;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        // Must be set before the helper is built, because the helper takes this flag.
        mTablet = AndroidUtil.isTabletDevice(this);
        // 横竖屏自动旋转监听
        mRotationHelper = new RotationHelper(true, mTablet, this, new Handler());
        mRotationHelper.startObserver();
    }

    @Override
    protected int getContainerLayout() {
        return R.layout.ele_fr_single_fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running when onBaseCreate never reached the helper setup.
        if (mRotationHelper != null) {
            mRotationHelper.stopObserver();
        }
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT)
                .show();
    }
}
