/*
 * Shows two sample lists as swipeable tabs. initView runs from afterCreate after the base setup,
 * gives a ViewPager a child-fragment pager adapter, and links the TabLayout to that pager. The
 * adapter builds a new PeriodSampleListFragment for page 0 and a PkSampleListFragment for page 1,
 * titled "Exam" and "PK".
 */
package com.nd.ele.android.exp.main.sample;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.base.MainBaseFragment;
import com.nd.ele.android.exp.period.vp.sample.PeriodSampleListFragment;
import com.nd.ele.android.exp.pk.vp.sample.PkSampleListFragment;

public class MainSampleListContainerFragment extends MainBaseFragment
{

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected int getLayoutId()
    {
        return R.layout.ele_exp_main_sample_fragment_list_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState)
    {
        super.afterCreate(savedInstanceState);
        initView();
    }

    private void initView()
    {
        mTabLayout = findView(R.id.tl_tab);
        mViewPager = findView(R.id.vp_list);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        ContainerPagerAdapter adapter = new ContainerPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // With a limit of 2 and only two pages, both lists stay alive once created, so switching
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        // setupWithViewPager creates one tab per adapter page, reads each label from getPageTitle,
        // and keeps tab selection and page swipes in step.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private class ContainerPagerAdapter extends FragmentStatePagerAdapter
    {

        ContainerPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            BaseCoreFragment fragment = null;
            switch (position)
            {
                case 0:
                    fragment = new PeriodSampleListFragment();
                    break;
                case 1:
                    fragment = new PkSampleListFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount()
        {
            // This count must equal the number of cases in getItem and getPageTitle, because both
            // return null for any other position.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            String title = null;
            switch (position)
            {
                case 0:
                    title = "Exam";
                    break;
                case 1:
                    title = "PK";
                    break;
            }
            return title;
        }
    }
}
