package com.nd.sdp.android.lifecycle.manager;

import android.support.v4.app.Fragment;

/**
 * A fragment without a view, added to a page to pass its lifecycle to the page's manager.
 */
public class SupportLifecycleFragment extends Fragment {

    private final LifecycleManager mManager = new LifecycleManager();

    LifecycleManager getManager() {
        return mManager;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This is the support-library counterpart of LifecycleFragment: the manager is told only
        // after the fragment's own onStart.
        mManager.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mManager.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mManager.onDestroy();
    }
}
