/*
 * Hosts one fragment: onBaseCreate makes a container through FragmentUtil, then onAttachFragment
 * reuses a fragment already registered under getFragmentTag() or builds one with the subclass's
 * onCreateFragment, and adds it under that tag.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.elearning.mystudy.util.FragmentUtil;

/**
 * 仅有一个Fragment的Activity基类
 */
public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BaseToolbarEleActivity {

    protected F mFragment;

    @Override
    protected int getLayoutId() {
        // No layout resource is given; the fragment container comes from
        // FragmentUtil.generateContainerForActivity in onBaseCreate.
        return 0;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        FragmentUtil.generateContainerForActivity(this);
        onAttachFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    protected void onAttachFragment() {
        // Looking up by tag first lets a fragment the FragmentManager already holds, for example
        // after recreation, be reused instead of duplicated.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getFragmentTag());
        if (fragment == null) {
            mFragment = onCreateFragment();
        } else {
            mFragment = ((F) fragment);
        }
        FragmentUtil.addFragmentToContentView(this, mFragment, getFragmentTag());
    }

    protected String getFragmentTag() {
        return "SingleFragment";
    }

    protected abstract F onCreateFragment();
}
