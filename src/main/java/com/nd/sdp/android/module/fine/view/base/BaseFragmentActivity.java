/*
 * Single-fragment activity base that creates a toolbar-capable container from getContainerLayout
 * and then runs the parent's creation step.
 */
package com.nd.sdp.android.module.fine.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.hermes.frame.view.util.FragmentUtils;
import com.nd.sdp.android.module.fine.R;

/**
 * <p>
 * 请勿初始化除toolbar与fragment以外的布局对象,如有必要请重载getLayoutId()方法
 */

public abstract class BaseFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> implements ISkinDelegate {

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Runs before super.onBaseCreate so the container layout is in place when the parent's
        // creation step runs.
        FragmentUtils.generateContainerForToolbarActivity(this, getContainerLayout());
        super.onBaseCreate(savedInstanceState);
    }

    /**
     * 如有必要请重载
     */
    protected int getContainerLayout() {
        // Default container layout; subclasses override this to supply a different container.
        return R.layout.ele_fr_activity_frg_container;
    }


}
