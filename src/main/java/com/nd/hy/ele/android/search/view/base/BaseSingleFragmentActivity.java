package com.nd.hy.ele.android.search.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 仅有一个Fragment的Activity基类: the page is one fragment filling the window's content.
 */
public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BaseActivity {

    protected F mFragment;

    @Override
    protected int getLayoutId() {
        // No layout of its own: the fragment is added straight into android.R.id.content.
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onBaseCreate(Bundle savedInstanceState) {
        // A fragment the system restored under the same tag is reused, so recreation adds no duplicate.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getFragmentTag());
        if (fragment == null) {
            mFragment = onCreateFragment();
            // commitAllowingStateLoss lets the add run even after state was saved; in that case
            // the add may not survive a restore.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, mFragment, getFragmentTag())
                    .commitAllowingStateLoss();
        } else {
            mFragment = (F) fragment;
        }
    }

    /**
     * Must stay the same between creation and restore, or the restored fragment is not found and a
     * second one is added.
     */
    protected String getFragmentTag() {
        return "SingleFragment";
    }

    protected abstract F onCreateFragment();
}
