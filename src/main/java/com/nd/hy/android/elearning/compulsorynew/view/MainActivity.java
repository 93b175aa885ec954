/*
 * Hosts a single MainFragment built by onCreateFragment and answers the component's item click
 * callback. When that callback reports the page as shown (not hidden) and the fragment is
 * attached, it posts "event_fresh_home" on the EventBus.
 */
package com.nd.hy.android.elearning.compulsorynew.view;

import android.os.Bundle;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseSingleFragmentActivity;
import com.nd.smartcan.appfactory.component.ItemOnClickListener;

public class MainActivity extends BaseSingleFragmentActivity<MainFragment> implements
        ItemOnClickListener {

    /**
     * Set only inside onCreateFragment, so it stays null until the base activity asks for the
     * fragment; itemOnClick checks for that.
     */
    MainFragment mMainFragment;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected MainFragment onCreateFragment() {
        mMainFragment = MainFragment.newInstance(false);
        return mMainFragment;
    }

    @Override
    public void itemOnClick(boolean hidden) {
        // Posts only when the item is being shown and the fragment exists and is attached to this
        // activity.
        if (!hidden && mMainFragment != null && mMainFragment.isAdded()) {
            EventBus.postEvent("event_fresh_home");
        }
    }

}
