/*
 * Hosts one fragment in a FrameLayout built in code. onBaseCreate creates the container, then
 * either reuses the fragment the manager restored under FRAGMENT_TAG or asks the subclass for a
 * new one through onCreateFragment.
 */
package com.nd.hy.android.elearning.paycomponent.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

/**
 * An activity that shows one fragment as its whole content; the fragment the manager restored
 * after recreation is reused.
 */
public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BaseActivity {

    private static final String FRAGMENT_TAG = "SingleFragment";
    /**
     * One id per process, shared by all instances, taken from View.generateViewId.
     */
    private static final int CONTAINER_ID = View.generateViewId();

    protected F mFragment;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onBaseCreate(Bundle state) {
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        // Reusing the tagged fragment avoids stacking a second copy over the restored one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            mFragment = onCreateFragment();
            // commitAllowingStateLoss does not throw if state was already saved, but the
            // transaction can then be lost.
            getSupportFragmentManager().beginTransaction().replace(CONTAINER_ID, mFragment, FRAGMENT_TAG).commitAllowingStateLoss();
        } else {
            mFragment = (F) fragment;
        }
    }

    protected abstract F onCreateFragment();
}
