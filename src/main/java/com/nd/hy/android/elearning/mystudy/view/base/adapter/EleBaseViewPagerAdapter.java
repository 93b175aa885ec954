/*
 * Supplies a ViewPager with study tab fragments from a list held by reference. Because
 * getItemPosition always answers POSITION_NONE, calling notifyDataSetChanged after setData makes
 * the pager drop and rebuild every page, not just the changed ones.
 */
package com.nd.hy.android.elearning.mystudy.view.base.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager适配器
 */
public class EleBaseViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseStudyTabFragment> mLvFramgments;

    private Context mCtx;

    public EleBaseViewPagerAdapter(Context ctx, FragmentManager fm, ArrayList<BaseStudyTabFragment> framgments) {
        super(fm);
        mCtx = ctx;
        mLvFramgments = framgments;
    }

    public void setData(List<BaseStudyTabFragment> framgments) {
        // Replaces the list reference without notifying; the caller triggers notifyDataSetChanged
        // to see new pages.
        mLvFramgments = framgments;
    }

    @Override
    public Fragment getItem(int position) {
        return mLvFramgments.get(position);
    }

    @Override
    public int getCount() {
        return mLvFramgments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every fragment as gone forces a full rebuild on each data change, so a swapped
        // list takes effect.
        return POSITION_NONE;
    }
}
