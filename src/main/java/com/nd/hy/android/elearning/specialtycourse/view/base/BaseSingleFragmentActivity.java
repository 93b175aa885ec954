/*
 * Hosts a single fragment of type F inside an activity whose content container is generated in
 * code rather than inflated from a layout. On creation it builds the container, then either reuses
 * a fragment already registered under the tag or asks the subclass for a new one, and adds it to
 * the content view.
 */
package com.nd.hy.android.elearning.specialtycourse.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.elearning.specialtycourse.utils.FragmentUtil;

public abstract class BaseSingleFragmentActivity<F extends Fragment> extends
        BaseToolbarEleActivity {

    protected F mFragment;

    public BaseSingleFragmentActivity() {
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onBaseCreate(Bundle bundle) {
        // The container must exist before onAttachFragment adds the fragment into it.
        FragmentUtil.generateContainerForActivity(this);
        onAttachFragment();
    }

    @SuppressWarnings("unchecked")
    protected void onAttachFragment() {
        // After the activity is recreated the fragment manager may still hold the earlier instance
        // under this tag; reusing it avoids a second copy.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                getFragmentTag());
        if (fragment == null) {
            mFragment = onCreateFragment();
        } else {
            mFragment = (F) fragment;
        }
        FragmentUtil.addFragmentToContentView(this, mFragment, getFragmentTag());
    }

    protected String getFragmentTag() {
        return "SingleFragment";
    }

    /**
     * Subclasses supply the fragment only when none is found under getFragmentTag().
     */
    protected abstract F onCreateFragment();


}
