/*
 * Supplies pre-built content fragments to a view pager by position and takes each tab title from
 * the parallel list of object types. Both lists are read by the same index, so they must have
 * matching order. The page count comes from the fragment list alone, so the type list needs at
 * least as many entries.
 */
package com.nd.android.homework.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.android.homework.fragment.ReachStandardContentFragment;
import com.nd.android.homework.model.dto.ReachStandardObjectType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ReachStandardListFragmentAdapter extends FragmentStatePagerAdapter
{
    /**
     * Fragments are built by the caller and returned as-is from getItem, never created here.
     */
    List<ReachStandardContentFragment> mReachStandardContentFragmentList;
    List<ReachStandardObjectType> mReachStandardObjectTypeList;

    public ReachStandardListFragmentAdapter(FragmentManager fm, List<ReachStandardContentFragment> reachStandardContentFragmentList,List<ReachStandardObjectType> reachStandardObjectTypeList) {
        super(fm);
        this.mReachStandardContentFragmentList = reachStandardContentFragmentList;
        this.mReachStandardObjectTypeList = reachStandardObjectTypeList;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mReachStandardContentFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // Only the fragment list sets the page count.
        return mReachStandardContentFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Title for page i is the name of type i; a type list shorter than the fragment list
        // throws IndexOutOfBoundsException here.
        return  mReachStandardObjectTypeList.get(position).reachStandardObjTypeName;
    }
}
