/*
 * Feeds a fixed list of fragments to a ViewPager, one page per entry in list order. A null list
 * becomes an empty one, so the pager shows no pages instead of failing on size().
 */
package com.nd.android.flower.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 回赠页的各个列表页
 */
public class FlowerRebatePagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, so later changes to the caller's list change getItem and getCount.
     */
    private final List<Fragment> mFragments;

    public FlowerRebatePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments == null ? new ArrayList<Fragment>() : fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
