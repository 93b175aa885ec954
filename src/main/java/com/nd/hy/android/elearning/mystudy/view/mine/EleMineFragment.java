/*
 * Builds the personal-center screen: a study-data header view, a collapsing app bar, and a two-tab
 * pager holding a collection list and a subscription list. afterCreate runs setup in a fixed order
 * and finally opens the login page when no user is logged in. Each resume or unhide asks the rank
 * view to reload study data and attaches an app bar offset listener that posts on the event bus
 * whether the bar is fully expanded; onPause detaches that listener again. Tab taps move the pager
 * and page changes update the custom tab highlight.
 */
package com.nd.hy.android.elearning.mystudy.view.mine;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudySetting;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.EleBaseViewPagerAdapter;
import com.nd.hy.android.elearning.mystudy.widget.BaseViewPager;
import com.nd.hy.android.elearning.mystudy.widget.RankInfoView;
import com.nd.hy.android.elearning.mystudy.widget.SimpleHeader;
import com.nd.hy.android.elearning.mystudy.widget.StudyTabItem;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;

import rx.Observer;

public class EleMineFragment extends BaseFragment implements View.OnClickListener {

    private static final String CHANNEL_TYPE_EASSESSMENT = "measurement";

    private TabLayout mTabLayout;

    /**
     * 学习个人中心ViewPager.
     */
    private BaseViewPager mViewPager;

    /**
     * 学习个人中心数据.
     */
    private RankInfoView rankInfoView;


    /**
     * Page order follows insertion order: index 0 is the collection list and index 1 the
     * subscription list, matching the tabTitle and mTabItems indices.
     */
    private ArrayList<BaseStudyTabFragment> mStudyMineSubFragment;

    private EleMyCollectFragment mCollectFragment;

    private EleMySubscribeFragment mSubscribeFragment;

    private EleBaseViewPagerAdapter mStudyMineViewPagerAdapter;

    private Observer<EleChannelSetting> mChannelSettingObserver;

    private Observer<EleModuleSettings> mStudySettingObserver;

    protected SimpleHeader mHeaderView;

    /**
     * One custom tab view per tab, indexed like the pages, so onPageSelected can highlight by page
     * position.
     */
    private StudyTabItem[] mTabItems;

    /**
     * Built once in postOffsetChanged and kept across pauses, so onPause removes the same instance
     * that resume adds back.
     */
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;

    private AppBarLayout mTopAppbarLayout;


    public static EleMineFragment newInstance() {

        EleMineFragment fragment = new EleMineFragment();
        return fragment;
    }

    public EleMineFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {

        return R.layout.ele_mystudy_fragment_mine;
    }

    @Override
    protected void onReadyResume() {

        // Reloads study data and re-attaches the offset listener every time the fragment becomes
        // ready on resume, pairing with the removal in onPause.
        super.onReadyResume();
        requestData();
        postOffsetChanged();
    }

    private void initHeaderView() {

        // The back action finishes the hosting activity rather than popping a fragment.
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

                getActivity().finish();
            }
        });
        mHeaderView.setCenterText(getString(R.string.ele_mystudy_mine_title));
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {

        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible again, mirroring the resume path.
        if (!hidden) {
            requestData();
            postOffsetChanged();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        // Detaches the listener so the next resume can add it again without registering it twice;
        // the field itself is kept for reuse.
        if (mOnOffsetChangedListener != null) {
            mTopAppbarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // Order matters: initData creates the page list before initTabFragment fills it, and
        // initView must find the views before the header, listeners and tabs use them.
        initData();
        initView();
        initHeaderView();
        setListener();
        setView();
        bindDefer();
        checkLogin();
    }

    private void checkLogin() {

        // When no user is logged in, routes to the login component page with guest mode turned
        // off.
        if (!UCManagerUtil.isUserLogin()) {
            AppFactory.instance().goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
        }
    }

    private void requestData() {

        requestStudyData();
    }

    private void requestStudyData() {

        rankInfoView.requestStudyData();
    }

    private void initData() {

        mStudyMineSubFragment = new ArrayList<>();
    }

    private void initView() {

        rankInfoView = (RankInfoView) findViewCall(R.id.ele_rl_study_learning_data);
        mTopAppbarLayout = (AppBarLayout) findViewCall(R.id.abl_study_mine_top);
        mTabLayout = (TabLayout) findViewCall(R.id.ele_fg_study_mine_indicator);
        mViewPager = (BaseViewPager) findViewCall(R.id.ele_fg_study_mine_container);
        mHeaderView = (SimpleHeader) findViewCall(R.id.mHeaderView);
    }

    private void setListener() {

        mTopAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {

                // Marks only the tab whose index equals the new page; e.g. swiping to page 1
                // unselects item 0 and selects item 1, and the loop bound equals the mTabItems
                // length set in initTabFragment.
                if (mTabLayout != null) {

                    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                        if (i == position) {
                            mTabItems[i].setTextSelect(true);
                        } else {
                            mTabItems[i].setTextSelect(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
    }

    private void setView() {

        rankInfoView.setmRankStatus(1, false);
        mViewPager.setScrollable(true);
        initTabFragment();
    }

    private void bindDefer() {

        bindStudyData();
    }

    private void bindStudyData() {

        rankInfoView.getStudyDataLoader();
    }

    private void setModuleView(EleModuleSettings info) {

        for (int i = 0; i < info.getModule_settings().size(); i++) {
            EleMyStudySetting moduleSettings = (EleMyStudySetting) info.getModule_settings().get(i);
            if (moduleSettings == null) {
                break;
            }
            if (moduleSettings.getType() == EleMyStudySetting.MODULE_TYPE_RANK) {
            }

        }
    }

    /**
     * 监控AppBarLayout滑动的高度.
     */
    private void postOffsetChanged() {
        // The first call creates the listener if the app bar was found and registers it; later
        // calls only re-add the stored one after onPause removed it.
        if (mOnOffsetChangedListener == null) {
            if (mTopAppbarLayout != null) {
                mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onOffsetChanged(final AppBarLayout appBarLayout, final int i) {

                        Log.e("OffsetChanged", "change:" + i);
                        // Posts true only when the offset is 0, i.e. the bar is fully expanded;
                        // any collapse gives a negative offset and posts false.
                        EventBus.postEvent("StudyMineAppBarLayoutOffsetChanged", i == 0);
                    }
                };

                mTopAppbarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
            }

        } else {
            mTopAppbarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }

    /**
     * 初始化TabFragment.
     */
    private void initTabFragment() {

        // Placeholders replaced by the localized titles once both fragments are created.
        String tabTitle[] = {"", ""};
        mCollectFragment = new EleMyCollectFragment();
        mSubscribeFragment = new EleMySubscribeFragment();
        mStudyMineSubFragment.add(mCollectFragment);
        mStudyMineSubFragment.add(mSubscribeFragment);
        tabTitle[0] = getString(R.string.ele_mystudy_mine_collect);
        tabTitle[1] = getString(R.string.ele_mystudy_mine_subscrib);
        // Keeps both page fragments alive while switching tabs instead of recreating their lists.
        mViewPager.setOffscreenPageLimit(2);
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        mStudyMineViewPagerAdapter = new EleBaseViewPagerAdapter(getActivity(), getChildFragmentManager(), mStudyMineSubFragment);

        mViewPager.setAdapter(mStudyMineViewPagerAdapter);

        if (mTabLayout != null) {

            doSkinLoader(mTabLayout);
            // Builds one tab per adapter page, so the strip has exactly the two pages added above;
            // the listener set next moves the pager to the tapped tab.
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onTabSelected(final TabLayout.Tab tab) {
                    mViewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(final TabLayout.Tab tab) {


                }

                @Override
                public void onTabReselected(final TabLayout.Tab tab) {


                }
            });
            // Indices 0 and 1 match the order in which the fragments were added to
            // mStudyMineSubFragment.
            mCollectFragment.setTab(mTabLayout.getTabAt(0));
            mSubscribeFragment.setTab(mTabLayout.getTabAt(1));
        }
        // Swaps each tab's view for a StudyTabItem titled from tabTitle by the same index, then
        // highlights the first because the pager starts on page 0.
        mTabItems = new StudyTabItem[mTabLayout.getTabCount()];
        for (int index = 0; index < mTabLayout.getTabCount(); index++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(index);
            mTabItems[index] = new StudyTabItem(getContext());
            tab.setCustomView(mTabItems[index].getTabView());
            mTabItems[index].setTabTitle(tabTitle[index]);
        }
        mTabItems[0].setTextSelect(true);
    }


    /**
     * After the page list changes, refreshes the adapter and rebinds the tab strip with the same
     * tab-to-page listener that initTabFragment installs.
     */
    private void TabFragmentViewPagerNotify() {

        mStudyMineViewPagerAdapter.notifyDataSetChanged();
        if (mTabLayout != null) {
            doSkinLoader(mTabLayout);
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onTabSelected(final TabLayout.Tab tab) {

                    mViewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(final TabLayout.Tab tab) {


                }

                @Override
                public void onTabReselected(final TabLayout.Tab tab) {


                }
            });
        }

    }

}
