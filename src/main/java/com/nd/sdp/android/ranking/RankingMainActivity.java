/*
 * Runs a tabbed ranking screen: afterCreate asks a title presenter for the tab list, and its
 * callback builds a ViewPager with one list fragment per tab plus a tab indicator that shows red
 * dots. The activity holds the show type (0 or 1) and passes it to each fragment in setData; the
 * toolbar menu switches it and tells the visible fragment to adapt. Help link and text come from
 * the first tab, change on page switches and are finally taken from the visible fragment when help
 * is tapped. Event bus messages hide the style icons for given pages or set a flag that onResume
 * acts on, and onResume also restores the shared static CMP params from copies taken at
 * construction.
 */
package com.nd.sdp.android.ranking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.commonView.PageIndicator.CommonTabPageIndicator;
import com.nd.sdp.android.ranking.entiy.RankRetrieveRewardResult;
import com.nd.sdp.android.ranking.entiy.RankingHelpConfig;
import com.nd.sdp.android.ranking.entiy.RankingTitleTab;
import com.nd.sdp.android.ranking.entiy.RankingTitles;
import com.nd.sdp.android.ranking.eventBus.MenuEvent;
import com.nd.sdp.android.ranking.fragment.FragmentRankList;
import com.nd.sdp.android.ranking.presenter.RankingListPresenter;
import com.nd.sdp.android.ranking.presenter.RankingTitlePresenter;
import com.nd.sdp.android.ranking.userInterface.IRankListEventCallBack;
import com.nd.sdp.android.ranking.userInterface.IRankShowType;
import com.nd.sdp.android.ranking.util.RankingUtils;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.ui.StarActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 榜单主页
 */
public class RankingMainActivity extends StarActivity implements IRankShowType, EventReceiver<MenuEvent>{
    private ViewPager mFragmentPager;
    private TabPageIndicatorAdapter mindicatorAdapter;
    private CommonTabPageIndicator mPageIndicator;
    private List<RankingTitleTab> mListTab;
    private RankingTitlePresenter mPresenter;
    private Toolbar mToolbar;
    /**
     * Fragments by pager position, filled in instantiateItem and removed in destroyItem, so only
     * pages the adapter currently holds are present and lookups may return null.
     */
    private SparseArray<FragmentRankList> mmapRankFragment = new SparseArray<>();
    private MenuItem mMenuItem2ShowWaterFall;
    private MenuItem mMenuItem2ShowList;
    private MenuItem mMenuItemHelp;
    private String mHelpLink;
    private String mHelpText;
    /**
     * new String makes an independent copy of the shared static value at the moment this activity
     * is constructed; onResume writes it back after another page may have changed the static.
     */
    private final String S_CMP_PARAM = new String(RankingConstants.sCMP_PARAM);
    private final String S_CMP_TRANSMISSION_PARAM = new String(RankingConstants.sCMP_TRANSMISSION_PARAM);
    /**
     * Positions whose fragment sent menu event type 17; the style icons stay hidden on these
     * pages, and entries are never removed.
     */
    private HashSet<Integer> msetHideIconPos = new HashSet<>();
    /**
     * Starts from RANKING_SHOW_TYPE in setCurShowStyle and is then switched by the menu; for
     * example type 3 gives 1 and type 2 gives 0.
     */
    private int miCurrentShowType = 0;
    /**
     * Set by the refresh-list event and cleared in onResume, so one or more events lead to a
     * single refresh.
     */
    private boolean mbRefreshListWhenResume = false;

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rank_main);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.module_ranking_main_title);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Sets the initial show type before any fragment is created, because fragments receive it
        // through setData.
        setCurShowStyle();
        if (savedInstanceState != null) {
            getParamFromBundle(savedInstanceState);
        } else {
            getParamFromBundle(getIntent().getExtras());
        }
    }

    @Override
    protected void onResume() {
        //上个页面修改了静态数据，再次出现时，重置成自己的
        RankingConstants.sCMP_PARAM = S_CMP_PARAM;
        RankingConstants.sCMP_TRANSMISSION_PARAM = S_CMP_TRANSMISSION_PARAM;
        // Only the visible fragment is refreshed; other pages are left as they are.
        if (mbRefreshListWhenResume) {
            mbRefreshListWhenResume = false;
            // The pager stays null until the title callback has built the view.
            FragmentRankList curFragment = mFragmentPager == null ? null
                    : mmapRankFragment.get(mFragmentPager.getCurrentItem());
            if (curFragment != null) {
                curFragment.refreshListByEvent();
            }
        }
        super.onResume();
    }

    /**
     * 设置默认的显示方式
     */
    private void setCurShowStyle() {
        // Show types 1 and 3 start in mode 1; any other value, such as 0 or 2, starts in mode 0.
        if (RankingConstants.RANKING_SHOW_TYPE == 1 ||
                3 == RankingConstants.RANKING_SHOW_TYPE) {
            miCurrentShowType = 1;
        } else {
            miCurrentShowType = 0;
        }
    }

    private void getParamFromBundle(Bundle bundle) {
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mPresenter = new RankingTitlePresenter();
        // The callback builds the pager with the returned tabs, using the CMP param copied at
        // construction.
        mPresenter.getRankTitles(S_CMP_PARAM, mGetTitlesCallBack);
        EventBus.registerReceiver(this);
        // Both receivers are unregistered in onDestroy; the second listens only for the
        // refresh-list event name.
        EventBus.registerReceiver(mRefreshListEvent, "EVENT_BUS_RANK_REFRESH_LIST");
    }

    //请求Title的回调
    private StarCallBack<RankingTitles> mGetTitlesCallBack = new StarCallBack<RankingTitles>() {
        @Override
        public void onSuccess(RankingTitles result) {
            // When the result is null or the activity is finishing, no pager is built; code that
            // uses the pager checks it for null.
            if (isFinishing() || result == null) {
                return;
            }
            // Arrays.asList gives a fixed-size list backed by the tab array, so setShowRedDot in
            // the reward callback changes those same tab objects.
            mListTab = Arrays.asList(result.getTabs());
            initView(result);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregisterReceiver(this);
        EventBus.unregisterReceiver(mRefreshListEvent);
        RankingListPresenter.destroyInstance();
    }

    private void initView(RankingTitles result){
        mindicatorAdapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        mFragmentPager = (ViewPager) findViewById(R.id.rank_vp_data);
        mFragmentPager.setAdapter(mindicatorAdapter);
        mindicatorAdapter.notifyDataSetChanged();
        mPageIndicator = (CommonTabPageIndicator) findViewById(R.id.rank_title_pager_indicator);

        // Must run after the indicator is found, because generateDotMap writes into it.
        if (mListTab != null) {
            generateDotMap();
        }
        mPageIndicator.setViewPager(mFragmentPager);
        mPageIndicator.setOnPageChangeListener(mPageChangeListener);
        // The tab strip appears only for two or more tabs; with exactly one tab, its title
        // replaces the toolbar title, and with none the default title stays.
        if (mListTab != null && mListTab.size() > 1) {
            mPageIndicator.setVisibility(View.VISIBLE);
        } else {
            mPageIndicator.setVisibility(View.GONE);
            if (mListTab != null && 1 == mListTab.size()) {
                mToolbar.setTitle(mListTab.get(0).getTabTitle());
            }
        }
        // Starts with the first tab's help, matching page 0, which is shown first.
        initHelpUrl(mListTab);
        initJumpTab();
    }

    //添加跳转到指定tab的逻辑
    private void initJumpTab() {
        if (mListTab == null || mListTab.size() < 2) {//小于2个tab的不跳转
            return;
        }
        int iToJumpPos = -1;
        // The table_code value from the CMP param must equal a tab code exactly; the first match
        // wins, and with no match the pager stays on page 0.
        String strTabCode = RankingUtils.getKeyValueFromCmpUrl(S_CMP_PARAM, "table_code");
        if (!TextUtils.isEmpty(strTabCode)) {
            for (int index = 0; index < mListTab.size(); index++) {
                if (mListTab.get(index).getTabCode().equals(strTabCode)) {
                    iToJumpPos = index;
                    break;
                }
            }
        }
        if (-1 != iToJumpPos) {
            mFragmentPager.setCurrentItem(iToJumpPos);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
       super.onSaveInstanceState(outState);
    }

    /**
     * 获取是否有红点
     */
    private void generateDotMap() {
        // Keyed by tab index, so the indicator's dot positions line up with the pager positions.
        SparseBooleanArray map = new SparseBooleanArray();
        int iSize = mListTab.size();
        for (int index = 0; index < iSize; index++) {
            map.put(index, mListTab.get(index).getShowRedDot());
        }
        mPageIndicator.setDotMap(map);
    }

    @Override
    public int getShowType() {
        return miCurrentShowType;
    }

    /**
     * fragmentPager适配器
     */
    class TabPageIndicatorAdapter extends FragmentPagerAdapter{

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns a bare fragment; its data is injected in instantiateItem, which runs both
            // for new fragments and for ones the FragmentManager restores.
            return new FragmentRankList();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return an existing fragment, so setData is repeated on every instantiation
            // and always carries the current show type.
            FragmentRankList fragment = (FragmentRankList) super.instantiateItem(container, position);
            if (fragment != null) {
                fragment.setData(mListTab.get(position), miCurrentShowType, S_CMP_PARAM, mRankListCallBack, position);
                mmapRankFragment.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty title for positions beyond the list instead of failing.
            return mListTab != null && mListTab.size() > position ? mListTab.get(position).getTabTitle() : "";
        }

        @Override
        public int getCount() {
            return mListTab != null ? mListTab.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed first so that later lookups by position never reach a fragment being torn
            // down.
            mmapRankFragment.remove(position);
            super.destroyItem(container, position, object);
        }
    }


    //ViewPager的切换事件
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (mFragmentPager != null && mindicatorAdapter != null) {
                FragmentRankList curFragment = mmapRankFragment.get(position);
                if (curFragment != null) {
                    // Fragments not visible when the style changed pick up the current show type
                    // here, when their page is selected.
                    curFragment.changeShowTypeIfNeed();
                }
            }
            //增加切换页面时，更新帮助文案
            if (mListTab != null && mListTab.size() > 0 &&
                    mListTab.get(position).getTabTagArray() != null &&
                    mListTab.get(position).getTabTagArray().length > 0) {
                RankingHelpConfig helpConfig = mListTab.get(position).getTabTagArray()[0].getHelpConfig();
                if (helpConfig != null) {
                    mHelpLink = helpConfig.getHelpUrl();
                    mHelpText = helpConfig.getHelpText();
                }
            }
            // Pages reported by event type 17 keep the style icons hidden; every other page gets
            // the normal visibility rules.
            if (msetHideIconPos.contains(position)) {
                hideStyleMenuItem();
            } else {
                showStyleMenuItem();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @Override
    public void onEvent(String name, MenuEvent menuEvent) {
        // Ignores events whose context is not this activity instance, so other open ranking
        // screens are unaffected.
        if (menuEvent.getContext() != null && menuEvent.getContext().equals(this)) {
            if ("EVENT_BUS_RANK_SHOW_STYLE_MENU".equals(name)) {
                // Only event type 17 is handled: it records the position and hides the icons right
                // away if that page is visible.
                if (menuEvent.getEventType() == 17) {
                    int iPos = menuEvent.getPosition();
                    msetHideIconPos.add(iPos);
                    if (mFragmentPager.getCurrentItem() == iPos) {
                        hideStyleMenuItem();
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ranking_menu_main, menu);
        // Registers the menu with the skin helper before the icons are set from skin drawables.
        mSkin.enableMenuChangeable(this, menu, R.menu.ranking_menu_main);
        mMenuItem2ShowWaterFall = menu.findItem(R.id.ranking_menu_to_show_water_fall);
        mMenuItem2ShowWaterFall.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_waterfall));
        mMenuItem2ShowList = menu.findItem(R.id.ranking_menu_to_show_list);
        mMenuItem2ShowList.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_list));
        mMenuItemHelp = menu.findItem(R.id.ranking_menu_help);
        mMenuItemHelp.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_help));
        // Applies the initial visibility of the style and help items to the new menu.
        showMenuItem();
        return true;
    }

    private void hideStyleMenuItem() {
        mMenuItem2ShowWaterFall.setVisible(false);
        mMenuItem2ShowList.setVisible(false);
    }

    private void showStyleMenuItem() {
        // Show types 0 and 1 fix the style, so both toggles are hidden; with other types the icon
        // for the other mode shows, for example the list icon while in mode 1.
        if (RankingConstants.RANKING_SHOW_TYPE == 0 ||
                RankingConstants.RANKING_SHOW_TYPE == 1) {
            hideStyleMenuItem();
            return;
        }

        if (1 == miCurrentShowType) {
            mMenuItem2ShowWaterFall.setVisible(false);
            mMenuItem2ShowList.setVisible(true);
        } else {
            mMenuItem2ShowWaterFall.setVisible(true);
            mMenuItem2ShowList.setVisible(false);
        }
    }

    private void showMenuItem() {
        showStyleMenuItem();
        // Only hides the help item; it is never made visible here, so it keeps the menu's default
        // visibility.
        if (!RankingConstants.RANKING_SHOW_HELP_BUTTON) {
            mMenuItemHelp.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Waterfall sets mode 1 and list sets mode 0; only the visible fragment is told now, and
        // others adapt when they are selected.
        if (item.getItemId() == R.id.ranking_menu_to_show_water_fall) {
            mMenuItem2ShowWaterFall.setVisible(false);
            mMenuItem2ShowList.setVisible(true);
            miCurrentShowType = 1;
            changeCurrentFragmentShowType();
        } else if (item.getItemId() == R.id.ranking_menu_to_show_list) {
            mMenuItem2ShowWaterFall.setVisible(true);
            mMenuItem2ShowList.setVisible(false);
            miCurrentShowType = 0;
            changeCurrentFragmentShowType();
        } else if (item.getItemId() == R.id.ranking_menu_help) {
            gotoSeeHelp();
        }

        // Returns false for every item, including the ones it handles.
        return false;
    }

    /**
     * The parameter shadows the field of the same name; the caller passes that field.
     */
    private void initHelpUrl(List<RankingTitleTab> mListTab) {
        if (mListTab != null && mListTab.size() > 0 && mListTab.get(0).getTabTagArray() != null &&
                mListTab.get(0).getTabTagArray().length > 0) {
            RankingHelpConfig helpConfig = mListTab.get(0).getTabTagArray()[0].getHelpConfig();
            if (helpConfig != null) {
                mHelpLink = helpConfig.getHelpUrl();
                mHelpText = helpConfig.getHelpText();
            }
        }
    }
    /**
     * 修改当前Fragmengt的显示方式
     */
    private void changeCurrentFragmentShowType() {
        if (mFragmentPager != null && mindicatorAdapter != null) {
            FragmentRankList curFragment = mmapRankFragment.get(mFragmentPager.getCurrentItem());
            if (curFragment != null) {
                curFragment.changeShowTypeIfNeed();
            }
        }
    }

    /**
     * 跳转到显示帮助界面，先尝试获取当前Fragment的帮助文案
     */
    private void gotoSeeHelp() {
        if (mFragmentPager != null && mindicatorAdapter != null) {
            // The visible fragment's values replace the stored ones, even if they are empty.
            FragmentRankList curFragment = mmapRankFragment.get(mFragmentPager.getCurrentItem());
            if (curFragment != null) {
                mHelpLink = curFragment.getHelpUrl();
                mHelpText = curFragment.getHelpText();
            }
        }
        // A non-empty link opens through AppFactory with _maf_menu_ids=none appended; otherwise
        // the native help screen is shown with the text.
        if (!TextUtils.isEmpty(mHelpLink)) {
            AppFactory.instance().goPage(this, mHelpLink + "?_maf_menu_ids=none");
        } else {
            Intent intent = new Intent(this, RankingNativeHelpActivity.class);
            intent.putExtra("KEY_RANK_HELP_TEXT", mHelpText);
            startActivity(intent);
        }
    }

    private IRankListEventCallBack mRankListCallBack = new IRankListEventCallBack() {
        @Override
        public void onRetrieveReward(RankRetrieveRewardResult result) {
            if (result != null) {
                // Matches tabs by code; if a matching tab already has the requested dot state the
                // whole method returns, so later tabs are not checked.
                int iSize = mListTab.size();
                for (int index = 0; index < iSize; index++) {
                    if (mListTab.get(index).getTabCode().equals(result.getTabCode())){
                        if (mListTab.get(index).getShowRedDot() == result.getNeedShowRedDot()) {
                            return;
                        }
                        mListTab.get(index).setShowRedDot(result.getNeedShowRedDot());
                        mPageIndicator.setTabViewDot(index, result.getNeedShowRedDot());
                    }
                }
            }
        }
    };

    EventReceiver<Integer> mRefreshListEvent = new EventReceiver<Integer>() {
        @Override
        public void onEvent(String name, Integer data) {
            // Only marks a refresh for the next onResume; the event name and data are ignored.
            mbRefreshListWhenResume = true;
        }
    };
}
