/*
 * Feeds a ViewPager two fixed tab pages: an intro page and a course catalog page. Both are created
 * once in the constructor, and getItem returns them by index. Tab titles come from each fragment's
 * getSubPageTitle string resource, resolved through the stored Context. getCount is fixed at 2, so
 * it has to match the number of fragments added in the constructor.
 */
package com.nd.hy.android.elearning.specialtycourse.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.hy.android.elearning.specialtycourse.view.base.BaseFragment;
import com.nd.hy.android.elearning.specialtycourse.view.main.EscTabCourseCatalogFragment;
import com.nd.hy.android.elearning.specialtycourse.view.main.EscTabIntroFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class SpecHomeTabFragmentAdapter extends FragmentPagerAdapter {

    List<BaseFragment> mContainerFragments;
    private Context mCtx;

    public SpecHomeTabFragmentAdapter(Context ctx, FragmentManager fm) {
        super(fm);
        mCtx = ctx;
        mContainerFragments = new ArrayList<>();
        mContainerFragments.add(EscTabIntroFragment.newInstance());
        mContainerFragments.add(EscTabCourseCatalogFragment.newInstance());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mContainerFragments.get(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    //如要动态增加标签需要声明
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as removed whenever notifyDataSetChanged
        // is called, so it drops and re-creates the page views instead of keeping the old ones.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCtx.getString(mContainerFragments.get(position).getSubPageTitle());
    }
}
