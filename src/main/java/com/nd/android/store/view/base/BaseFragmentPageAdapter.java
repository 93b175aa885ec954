/*
 * Holds pages as a list of fragments in the order they were added; page n is fragment n, and
 * adding a fragment redraws the pager with the larger count.
 */
package com.nd.android.store.view.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面里按加入顺序排列的一组 Fragment。
 */
public class BaseFragmentPageAdapter extends FragmentPagerAdapter {

    /**
     * Fragments are handed in up front rather than created on demand in getItem.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public BaseFragmentPageAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
