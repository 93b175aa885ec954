/*
 * Shows the project's study types as swipeable tabs, each backed by a channel fragment. The
 * study-type request feeds onUpdate, which filters items by show type and reverses them for
 * right-to-left layouts. It then hands them to setUpdate, which rebuilds the parallel lists
 * studyTypelist and fraList only when titles or types changed. setUpdate then builds the pager and
 * tab strip once, or notifies the adapter on later changes. Channel fragments are cached by type,
 * so a rebuild reuses instances. Bus events retry the old-elearning project-type request, jump to
 * a tab by channel type, or select a tab by key, and a state view covers loading, empty and
 * failure.
 */
package com.nd.sdp.android.module.mutual.view.study;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.MutualChannel;
import com.nd.sdp.android.module.mutual.common.OldElearningIChannelHelper;
import com.nd.sdp.android.module.mutual.helper.ChannelHelper;
import com.nd.sdp.android.module.mutual.manager.BaseManager;
import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;
import com.nd.sdp.android.module.mutual.model.StudyTypeItem;
import com.nd.sdp.android.module.mutual.util.EleAnalyticsUtils;
import com.nd.sdp.android.module.mutual.util.LayoutDirectionUtil;
import com.nd.sdp.android.module.mutual.view.base.BaseStudyFragment;
import com.nd.sdp.android.module.mutual.view.widget.CommonState.CommonStateView;
import com.nd.sdp.android.mutual.frame.view.widget.SlidingTabLayout;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class EleSubTabFragment extends BaseStudyFragment  {
    public static final String TAG = EleSubTabFragment.class.getSimpleName();
    private SlidingTabLayout mStlTab;
    /**
     * Cache keyed by channel type, so the same fragment instance is reused across rebuilds. A type
     * for which ChannelHelper returns null is never cached and is retried on the next rebuild.
     */
    private HashMap<String, Fragment> channelFragments = new HashMap<>();
    /**
     * fraList and studyTypelist are parallel: index i in each refers to the same tab. The adapter,
     * the tab titles and the event handlers all rely on that alignment.
     */
    private List<Fragment> fraList = new ArrayList<>();
    private List<StudyTypeItem> studyTypelist = new ArrayList<>();
    /**
     * Stays null until the first setUpdate that rebuilds, which uses null to choose one-time pager
     * setup over notifyDataSetChanged.
     */
    private ChannelPagerAdapter mAdapter;
    private ViewPager mFragmentViewPager;

    private CommonStateView mStateView;
    private String mUserId;

    public EleSubTabFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mf_fragment_study;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initMainShow();
        EleAnalyticsUtils.eventRecommend(getActivity());
    }

    @Override
    protected void initView() {
        mStlTab = (SlidingTabLayout) getViewById(R.id.mf_tabs_channel);
        mFragmentViewPager = (ViewPager) getViewById(R.id.mf_vp_channel);
        mStateView = (CommonStateView) getViewById(R.id.mf_view_state);
        mStateView.setLodingFailClickString();
        mStateView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // A tap on the state view retries both the study-type load and the project-type
                // request.
                requestProjectStudyTypesData();
                requestOldElearningProjectType();
            }
        });
    }

    private void requestOldElearningProjectType() {
        OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
        if (oldElearningIChannelHelper != null){
            oldElearningIChannelHelper.requestProjectType();
        }
    }

    /**
     * Runs on the "mfRequestChannelType" bus event, then clears sticky events under that name.
     */
    @ReceiveEvents(name = {"mfRequestChannelType"})
    private void loginSussfullRequestChannel() {

        requestOldElearningProjectType();
        EventBus.clearStickyEvents("mfRequestChannelType");

    }


    private void initTabView(List<StudyTypeItem> list) {
        mAdapter = new ChannelPagerAdapter(getChildFragmentManager());
        mFragmentViewPager.setAdapter(mAdapter);
        // The limit equals the tab count, so every page is kept once created. For example, 4 tabs
        // give a limit of 4.
        mFragmentViewPager.setOffscreenPageLimit(list.size());
        initIndicator();
    }

    private void initIndicator() {
        mStlTab.setCustomTabView(R.layout.ele_mf_include_study_tab_item, R.id.ele_mf_tv_sub_tab);
        mStlTab.setSelectedIndicatorColors(CommonSkinUtils.getColor(getActivity(), R.color.ele_mf_tab_indicator_color));
        // Converts 2 dp to pixels: at density 3.0 the indicator is 6 px high.
        mStlTab.setCustomIndicatorHeight((int) (2 * AppContextUtil.getContext().getResources().getDisplayMetrics().density));
        mStlTab.setViewPager(mFragmentViewPager);
        // Assumes studyTypelist matches the pager; an empty list yields no item.
        StudyTypeItem item  = studyTypelist.isEmpty() ? null : studyTypelist.get(mFragmentViewPager.getCurrentItem());
        if (item != null){
            // Logs the tab shown first, before any swipe.
            EleAnalyticsUtils.eventTaSwitch(item.getType(), item.getTitle());
        }
        mStlTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the pager in step with the tab strip's selection, then logs the switch by
                // the item at the same index.
                mFragmentViewPager.setCurrentItem(position);
                StudyTypeItem item = studyTypelist.get(position);
                EleAnalyticsUtils.eventRecommendTab(getActivity(), item.getTitle());
                EleAnalyticsUtils.eventTaSwitch(item.getType(), item.getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // In RTL, onUpdate reversed the list, so the last index holds the logical first tab. For
        // example, with 3 tabs the pager opens at index 2.
        if (LayoutDirectionUtil.isLayoutDirectionRtl(getActivity()) && mFragmentViewPager.getAdapter().getCount() != 0) {
            mFragmentViewPager.setCurrentItem(mFragmentViewPager.getAdapter().getCount() -1);
        }

    }

    /**
     * Returns the cached fragment for the type, or builds and caches one. It returns null when
     * ChannelHelper cannot build one, and setUpdate then drops that item.
     */
    private Fragment getChannelFragment(String channelType, String channel, String channelParams) {
        Fragment fragment = channelFragments.get(channelType);
        if (fragment == null) {
            fragment = ChannelHelper.getChannelFragment(channelType, channel, channelParams);
            if (fragment != null) {
                channelFragments.put(channelType, fragment);
            }
        }
        return fragment;
    }

    private void initMainShow() {
        requestProjectStudyTypesData();
    }

    private void requestProjectStudyTypesData() {
        mStateView.showLoading();
        // A success with null or empty items shows the empty state. An error shows load-fail only
        // while no tabs exist, so existing tabs stay up when a refresh fails, and the snackbar is
        // shown in either case.
        bind(BaseManager.getBizApi().getProjectStudyTypes(Config.getProjectId()))
                .subscribe(new Action1<ProjectStudyTypes>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(ProjectStudyTypes projectStudyTypes) {
                        if (projectStudyTypes == null || projectStudyTypes.getItems() == null || projectStudyTypes.getItems().size() == 0) {
                            mStateView.showEmpty();
                        } else {
                            EleSubTabFragment.this.onUpdate(projectStudyTypes.getItems());
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        if (studyTypelist.size() == 0) {
                            mStateView.showLoadFail();
                        }
                        showSnackBar(throwable);
                    }
                });
    }

    public void onUpdate(List<StudyTypeItem> list) {
        // Also returns when the fragment is no longer added, so a late response does not touch the
        // views.
        if (list == null || list.size() <= 0 || !isAdded()) {
            return;
        }
        mStateView.setVisibility(View.GONE);
        mStateView.showContent();

        // filterStudyTypeItem removes items from the passed list in place and returns that same
        // list.
        List<StudyTypeItem> studyTypeItems = list == null ? new ArrayList<StudyTypeItem>() : filterStudyTypeItem(list);

        if(LayoutDirectionUtil.isLayoutDirectionRtl(getActivity()))
        {
            // For example, [A, B, C] becomes [C, B, A], so the first logical tab sits at the right
            // end.
            Collections.reverse(studyTypeItems);
        }

        setUpdate(studyTypeItems);
        // If filtering or missing fragments left no tab, the state view is shown again with the
        // empty state.
        if (studyTypelist.isEmpty()) {
            mStateView.setVisibility(View.VISIBLE);
            mStateView.showEmpty();
        }
    }

    /**
     * Sizes are compared first, and isSame runs only on equal sizes. When titles and types match
     * pairwise, nothing is rebuilt, even if channel or channel params differ.
     */
    private void setUpdate(List<StudyTypeItem> list) {
        boolean same = false;
        if (studyTypelist.size() == list.size()) {
            same = isSame(studyTypelist, list);
        }
        if (!same) {
            // Both lists are cleared and refilled together. An item whose fragment is null is
            // dropped from both, which keeps the indexes aligned.
            fraList.clear();
            studyTypelist.clear();
            for (int i = 0; i < list.size(); i++) {
                StudyTypeItem item = list.get(i);
                Fragment fragment = getChannelFragment(item.getType(), item.getChannel(), item.getChannelParams());
                if (fragment != null) {
                    studyTypelist.add(list.get(i));
                    fraList.add(fragment);
                }
            }

            if (mAdapter == null) {
                initTabView(studyTypelist);
            } else {
                // Because getItemPosition returns POSITION_NONE, this makes the pager recreate
                // every page from the new fraList.
                mAdapter.notifyDataSetChanged();
            }

            if (null != mStlTab) {
                // The strip is shown only with more than one tab: a count of 1 hides it, and 2
                // shows it.
                showTabStrip(mAdapter.getCount() > 1);
            }
            mStlTab.adjustTabWidth();
        }
    }

    // Keeps only items whose show type is 0 or 2
    private List<StudyTypeItem> filterStudyTypeItem(List<StudyTypeItem> list) {
        // The iterator's remove changes the caller's list, which here is the items list from the
        // response.
        Iterator<StudyTypeItem> it = list.iterator();
        while (it.hasNext()) {
            StudyTypeItem item = it.next();
            if (item.getShowType() != 0 && item.getShowType() != 2) {
                it.remove();
            }
        }
        return list;
    }

    public void showTabStrip(boolean isShow) {
        int visibility = isShow ? View.VISIBLE : View.GONE;
        mStlTab.setVisibility(visibility);
    }

    /**
     * Order matters, and the comparison uses equals on title and type: [A, B] against [B, A] is
     * not the same. The caller ensures both lists have equal size.
     */
    private boolean isSame(List<StudyTypeItem> olditems, List<StudyTypeItem> newitems) {
        int size = olditems.size();
        for (int i = 0; i < size; i++) {
            StudyTypeItem olditemType = olditems.get(i);
            String oldtitle = olditemType.getTitle();
            String oldType = olditemType.getType();

            StudyTypeItem newitemType = newitems.get(i);
            String newtitle = newitemType.getTitle();
            String newType = newitemType.getType();
            if (!oldtitle.equals(newtitle) || !oldType.equals(newType)) {
                return false;
            }
        }
        return true;
    }


    @ReceiveEvents(name = {"swapTabFragment"})
    private void onSwapTabFragmentByRecommend(String eventname, String tagChannelDatajson) {
        // If the JSON fails to parse, channelType keeps this initial value.
        String channelType = "";
        try {
            JSONObject data = new JSONObject(tagChannelDatajson);
            channelType = data.optString("channelType");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // getList returns studyTypelist itself, so index here matches fraList.
        List<StudyTypeItem> channelDataItems = mAdapter.getList();
        int max = channelDataItems.size();
        for( int index = 0; index < max; ++index ) {
            StudyTypeItem channelDataItem = channelDataItems.get(index);
            if (channelDataItem == null)
                continue;
            String itemType = channelDataItem.getType();
            if (itemType == null)
                continue;
            // Only the first matching type is handled, and the loop stops even if its fragment is
            // null.
            if (itemType.contentEquals(channelType)){
                Fragment fragment = fraList.get(index);
                if (fragment != null) {

                    OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
                    if (oldElearningIChannelHelper != null){
                        // Passes the whole raw JSON payload to the old-elearning helper for that
                        // tab's fragment, before the pager switches to it.
                        oldElearningIChannelHelper.setFragmentTagData(fragment, tagChannelDatajson);
                    }

                    mFragmentViewPager.setCurrentItem(index);
                }

                break;
            }
        }

    }

    @ReceiveEvents(name = {"mutualLocation"})
    private void setSelectedItem(Object typeKey) {
        // Clears the sticky event first, then maps the key to a channel type.
        EventBus.clearStickyEvents("mutualLocation");
        String type = MutualChannel.getTypeByKey((String) typeKey);
        for (int i = 0; i < studyTypelist.size(); i++) {
            StudyTypeItem item = studyTypelist.get(i);
            // The loop does not stop on a match, so if several items share the type, the last one
            // is selected.
            if (item.getType().equals(type)) {
                mFragmentViewPager.setCurrentItem(i);
            }
        }
    }

    /**
     * Holds no data of its own: count, pages and titles all read the enclosing fragment's fraList
     * and studyTypelist.
     */
    public class ChannelPagerAdapter  extends FragmentStatePagerAdapter {
        public ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int size = studyTypelist.size();
            // A position past the end of studyTypelist yields a null title.
            if (position < size) {
                return studyTypelist.get(position).getTitle();
            }
            return null;
        }

        @Override
        public int getCount() {
            return fraList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fraList.get(position);
        }

        public List<StudyTypeItem> getList() {
            return  studyTypelist;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes FragmentStatePagerAdapter drop and re-add all
            // pages on each notifyDataSetChanged.
            return PagerAdapter.POSITION_NONE;
        }

    }

}
