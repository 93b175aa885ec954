/*
 * Supplies pre-built preview fragments to a view pager and takes tab titles from a set of demand
 * names, which is copied into a list at construction. The title at position i is the i-th name in
 * the set's iteration order. Titles line up with fragments only if the caller built the fragment
 * list in that same order.
 */
package com.nd.android.homework.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.android.homework.fragment.ReachStandardPreviewFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ReachStandardPreviewPagerAdapter extends FragmentPagerAdapter
{
    List<ReachStandardPreviewFragment> mReachStandardPreviewFragmentList;
    List<String> mReachStandardDemandNameList;
    Set<String> mReachStandardDemandNameSet;

    public ReachStandardPreviewPagerAdapter(FragmentManager fm,
            List<ReachStandardPreviewFragment> reachStandardPreviewFragmentList,
            Set<String> reachStandardDemandNameSet) {
        super(fm);
        this.mReachStandardPreviewFragmentList = reachStandardPreviewFragmentList;
        this.mReachStandardDemandNameSet = reachStandardDemandNameSet;
        // A snapshot copy lets names be read by index; later changes to the set are not reflected
        // in the titles.
        mReachStandardDemandNameList= new ArrayList<String>();
        mReachStandardDemandNameList.addAll(mReachStandardDemandNameSet);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mReachStandardPreviewFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // Only the fragment list sets the page count.
        return mReachStandardPreviewFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException if there are more fragments than names in the set.
        return mReachStandardDemandNameList.get(position);
    }
}
