/*
 * Activity base that hosts one fragment: onBaseCreate builds a container as the content view, then
 * reuses the fragment already registered under getFragmentTag or asks the subclass for a new one,
 * and adds it under that tag.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.hermes.frame.view.util.FragmentUtils;

public abstract class AbsSingleFragmentActivity<F extends Fragment> extends AbsRxCompatActivity {
    protected F mFragment;

    @Override
    protected void onBaseCreate(Bundle state) {

        //generate container and set to ContentView
        FragmentUtils.generateContainerForActivity(this);
        //find or create fragment
        setupFragment();
    }

    protected void setupFragment() {
        // Looking up by tag first reuses the fragment restored after recreation instead of
        // creating a second copy.
        mFragment = (F) getSupportFragmentManager().findFragmentByTag(getFragmentTag());
        if (mFragment == null) {
            mFragment = onCreateFragment();
        }
        //push fragment to container
        FragmentUtils.addFragmentToContentView(this, mFragment, getFragmentTag());
    }

    protected String getFragmentTag() {
        // Subclasses hosting a different fragment under the same tag should override this to keep
        // lookups apart.
        return "_main";
    }

    protected abstract F onCreateFragment();
}
