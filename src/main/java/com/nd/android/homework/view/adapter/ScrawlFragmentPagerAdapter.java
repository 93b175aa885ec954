/*
 * Gives a ViewPager a fixed list of ScrawlFragment pages that already exist, by way of
 * FragmentStatePagerAdapter.
 */
package com.nd.android.homework.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.android.homework.fragment.ScrawlFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ScrawlFragmentPagerAdapter extends FragmentStatePagerAdapter {

    List<ScrawlFragment> mScrawlFragmentList;

    public ScrawlFragmentPagerAdapter(FragmentManager fm, List<ScrawlFragment> scrawlFragmentList) {
        super(fm);
        mScrawlFragmentList = scrawlFragmentList;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance instead of building a new one, so position must be inside
        // the list.
        return mScrawlFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mScrawlFragmentList.size();
    }

    /**
     * POSITION_NONE makes the pager treat every page as gone after notifyDataSetChanged and call
     * getItem again, so edits to the shared list appear.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
