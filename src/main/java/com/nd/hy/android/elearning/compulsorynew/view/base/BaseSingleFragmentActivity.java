/*
 * Base for activities that host a single fragment under a toolbar, supplying the container layout,
 * a lazy page delegate, a tablet flag and toast helpers. onBaseCreate calls the superclass first
 * and only then records in mTablet whether the device is a tablet, so subclasses read a valid
 * value only after that point. showMessage turns a string resource or text into a toast centered
 * on screen for 2000 ms, and shows nothing for null or empty text.
 */
package com.nd.hy.android.elearning.compulsorynew.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentToolbarActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentToolbarActivity<F> implements ISkinDelegate {

    /**
     * Stays false until onBaseCreate has run.
     */
    protected boolean mTablet;

    public BaseSingleFragmentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        mTablet = AndroidUtil.isTabletDevice(this);
    }

    @Override
    protected int getContainerLayout() {
        return R.layout.ele_fnew_act_frg_single_container;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "eforcelearn2");
    }

    protected void showMessage(int resMsg) {
        // The id is resolved first, so an unknown resource id throws from getString before any
        // toast is built.
        showMessage(getString(resMsg));
    }

    protected void showMessage(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            // The third argument is the display duration in milliseconds.
            SuperToast mToast = SuperToast.create(this, msg, 2000);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

}
