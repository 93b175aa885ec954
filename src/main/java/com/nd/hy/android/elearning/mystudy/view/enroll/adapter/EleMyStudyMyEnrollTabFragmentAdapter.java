/*
 * Supplies a two-tab pager of enrollment list fragments, the first built for underway
 * registrations and the second for finished ones, with titles from string resources by position.
 * Both fragments are created once in the constructor, and each page request returns the same
 * instance from the list.
 */
package com.nd.hy.android.elearning.mystudy.view.enroll.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.enroll.EleMyStudyMyEnrollCommonFragment;

import java.util.ArrayList;
import java.util.List;

public class EleMyStudyMyEnrollTabFragmentAdapter extends FragmentPagerAdapter
{
    private List<BaseFragment> mFragments;
    private Context mCtx;
    public EleMyStudyMyEnrollTabFragmentAdapter(Context ctx,FragmentManager fm) {
        super(fm);
        this.mCtx = ctx;
        mFragments = new ArrayList<>();
        mFragments.add(EleMyStudyMyEnrollCommonFragment.newInstance(EleMyStudyMyEnrollCommonFragment.EnrollStatus.UNDERWAY));
        mFragments.add(EleMyStudyMyEnrollCommonFragment.newInstance(EleMyStudyMyEnrollCommonFragment.EnrollStatus.FINISHED));
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // Fixed at 2 to match the two fragments added in the constructor.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Any position other than 0 or 1 gets an empty title.
        String pageTitle = "";
        if(position == 0){
            pageTitle = mCtx.getString(R.string.ele_mystudy_my_enroll_underway__tab_title);
        }else if(position == 1){
            pageTitle = mCtx.getString(R.string.ele_mystudy_my_enroll_completed_tab_title);
        }
        return pageTitle;
    }
}
