/*
 * Shows five sample pages as tabs over a ViewPager: the exam center list, the exam list, the
 * exercise list, the tag-jump demo and the competition container. A nested
 * FragmentStatePagerAdapter builds each page and its title by position, and the TabLayout takes
 * its tabs from that adapter. The fragment also listens on the event bus for a request to return
 * to the first tab. SampleTagJumpFragment posts that request after each jump.
 */
package com.nd.hy.android.e.exam.center.main.view.sample;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.list.center.ExamCenterListFragment;
import com.nd.hy.android.e.exam.center.main.view.list.competition.container.CompetitionContainerFragment;
import com.nd.hy.android.e.exam.center.main.view.sample.list.ExamListFragment;
import com.nd.hy.android.e.exam.center.main.view.sample.list.ExerciseListFragment;
import com.nd.sdp.imapp.fix.Hack;

public class SampleListFragment extends BaseFragment {
    /**
     * Both views are assigned in initView and are null until afterCreate has run, and changeTab
     * relies on mViewPager being set.
     */
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    public SampleListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_sample_fragment_list_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
    }


    private void initView() {
        mTabLayout = (TabLayout) findView(R.id.tl_tab);
        mViewPager = (ViewPager) findView(R.id.vp_list);

        ContainerPagerAdapter containerPagerAdapter = new ContainerPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(containerPagerAdapter);
        // Keeps two pages on each side of the current one alive. On page 0, pages 0, 1 and 2 are
        // kept, and on page 2 all five are kept. Pages that are dropped are rebuilt through
        // getItem, and their saved state is restored.
        mViewPager.setOffscreenPageLimit(2);

        // The TabLayout builds its tabs from the adapter's getCount and getPageTitle, which gives
        // five tabs here.
        mTabLayout.setupWithViewPager(mViewPager);
    }


    /**
     * An inner class rather than a static one, so getPageTitle can call the enclosing fragment's
     * getString.
     */
    class ContainerPagerAdapter extends FragmentStatePagerAdapter {

        public ContainerPagerAdapter(FragmentManager fm) {
            super(fm);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment result = null;
            switch (position) {
                case 0:
                    result = new ExamCenterListFragment();
                    break;
                case 1:
                    result = new ExamListFragment();
                    break;
                case 2:
                    result = new ExerciseListFragment();
                    break;
                case 3:
                    result = new SampleTagJumpFragment();
                    break;
                case 4:
                    result = new CompetitionContainerFragment();
                    break;
            }
            return result;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String result = null;
            switch (position) {
                case 0:
                    result = "测评中心";
                    break;
                case 1:
                    result = getString(R.string.hyeec_exam_list);
                    break;
                case 2:
                    result = getString(R.string.hyeec_exercise_list);
                    break;
                case 3:
                    result = "标签跳转";
                    break;
                case 4:
                    result = "智力竞赛";
                    break;
            }
            return result;
        }

        @Override
        public int getCount() {
            // Must stay in step with both switches. Raising it without adding cases makes getItem
            // and getPageTitle return null for the new page.
            return 5;
        }
    }

    @ReceiveEvents(name = "ele.ec.CHANGE_TO_EXAM_CENTER_LIST")
    private void changeTab(){
        mViewPager.setCurrentItem(0);
    }
}
