/*
 * Pages a fixed list of fragments and forces every page to be rebuilt when notifyDataSetChanged is
 * called. That call sets a counter equal to the page count. getItemPosition then answers
 * POSITION_NONE until the counter runs out, so ViewPager drops and recreates its current pages
 * instead of keeping them.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 作品集(Profolios) Pager Adapter.
 */
public class ProfoliosPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;

    private int pendingRefreshCount = 0;

    public ProfoliosPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);

        this.fragments = fragments;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * 自己覆写重新加载数据。
     */
    @Override
    public int getItemPosition(Object object) {
        // E.g. with 3 pages, the next 3 position queries return POSITION_NONE; after that the
        // default answer, POSITION_UNCHANGED, is returned.
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // The counter must be set before calling super, because super makes ViewPager query
        // getItemPosition for its pages.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }
}
