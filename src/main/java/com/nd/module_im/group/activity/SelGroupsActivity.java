/*
 * Lets the user pick several groups, filtered by a role passed in the launching intent, and
 * returns the picks to the caller. onCreate reads the intent extras into one GroupMemberList and
 * builds two pages, recent groups and all my groups. It hands that same object to both pages, the
 * bottom bar and the search layout, so all of them work on one shared selection. A non-blank query
 * in the toolbar search swaps the tabs and pager for the search layout, and clearing it swaps them
 * back. The bottom OK button turns the selected gids into a list of maps and finishes with
 * RESULT_OK.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.adapter.ViewPagerAdapter;
import com.nd.module_im.group.bean.GroupMemberList;
import com.nd.module_im.group.views.SelGroupsMyGroupsView;
import com.nd.module_im.group.views.SelGroupsRecentGroupsView;
import com.nd.module_im.group.widget.SelGroupsBottomLayout;
import com.nd.module_im.group.widget.SelGroupsSearchLayout;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.search_v2.match.SearchHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 按照ROLE过滤群
 * 多选群
 */
public class SelGroupsActivity extends BaseIMCompatActivity implements View.OnClickListener {
    ViewPager mViewPager;

    // 标签头
    private TabLayout mTablayout;
    // 适配器
    private ViewPagerAdapter mAdapter;
    // 群组参数
    private GroupMemberList mSelGroupsParam;

    private SelGroupsBottomLayout mSelGroupsLayout;
    private SelGroupsSearchLayout mSelGroupsSearchLayout;

    private List<String> mSelGroups = new ArrayList<>();


    // 自定义参数
    public static final String KEY_PARAM_ROLE = "role";
    /**
     * Intent extra keys that start writes and initData reads back.
     */
    public static final String KEY_PARAM_TITLE = "title";
    public static final String KEY_PARAM_SELECTED = "selGids";
    public static final String KEY_PARAM_LIMITSIZE = "limitSize";
    // 返回结果
    public static final String KEY_RESULT_GINFO = "gInfos";
    public static final String KEY_RESULT_ITEM_GID = "gid";
    public static final String KEY_RESULT_ITEM_GNAME = "gName";
    public static final String KEY_RESULT_ITEM_GAVATAR = "gAvatar";

    /**
     * Role values for KEY_PARAM_ROLE; initData falls back to ROLE_TYPE_ALL when the extra is
     * absent.
     */
    public static final int ROLE_TYPE_ALL = 0;
    public static final int ROLE_TYPE_ADMIN = 1;
    public static final int ROLE_TYPE_CREATOR = 2;


    private SelGroupsMyGroupsView myGroupsView;
    private SelGroupsRecentGroupsView recentGroupsView;

    private Toolbar mToolbar;
    private String mTitle;

    public SelGroupsActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Opens the picker for a result, so the caller gets the picks back under requestCode. selGids
     * may be null: initData then uses an empty list, so nothing starts preselected.
     */
    public static void start(Activity activity, int requestCode, int role, String title,
                             ArrayList<String> selGids, int limitSize) {
        Intent intent = new Intent(activity, SelGroupsActivity.class);
        intent.putExtra(KEY_PARAM_ROLE, role);
        intent.putExtra(KEY_PARAM_TITLE, title);
        intent.putExtra(KEY_PARAM_SELECTED, selGids);
        intent.putExtra(KEY_PARAM_LIMITSIZE, limitSize);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initData must build mSelGroupsParam before initComponentValue hands
        // it out, and initComponent must find the views before they are filled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_sel_groups);
        getSupportFragmentManager();
        initData();
        initComponent();
        initComponentValue();
        initEvent();
    }

    private void initData() {
        int role = getIntent().getIntExtra(KEY_PARAM_ROLE, ROLE_TYPE_ALL);
        mTitle = getIntent().getStringExtra(KEY_PARAM_TITLE);
        ArrayList<String> selGids = getIntent().getStringArrayListExtra(KEY_PARAM_SELECTED);
        if (selGids == null) {
            selGids = new ArrayList<>();
        }
        // A missing limit becomes 0 and is passed unchanged into GroupMemberList along with role
        // and the preselected gids.
        int limitSize = getIntent().getIntExtra(KEY_PARAM_LIMITSIZE, 0);

        mSelGroupsParam = new GroupMemberList(role, selGids, limitSize);
    }

    @Override
    protected void onDestroy() {
        // Both page views exist only after initComponentValue has run in onCreate; their
        // subscriptions are cancelled here before the activity is torn down.
        myGroupsView.cancelSubscription();
        recentGroupsView.cancelSubscription();
        super.onDestroy();
    }

    MenuItem mSearchMenu;
    private SearchView mSearchView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_sel_groups, menu);
        mSearchMenu = menu.findItem(R.id.chat_menu_search);
        ThemeUtils.setMenuIconFromSkin(mSearchMenu, R.drawable.general_top_icon_search_android);

        mSearchView = (SearchView) mSearchMenu.getActionView();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // 关键字为空时恢复标签页
                String keyword = newText.trim();
                if (TextUtils.isEmpty(keyword)) {
                    onSearchCancel();
                } else {
                    onSearchChange(keyword);
                }
                // Returning false leaves the SearchView's own handling in place for both
                // callbacks.
                return false;
            }
        });

        // The search item's expand and collapse go through this controller. The listener added
        // below only logs an event, and only when the expanding item is the search item.
        SearchHelper.MenuExpandController expandController = SearchHelper.createMenuController(menu);
        MenuItemCompat.setOnActionExpandListener(mSearchMenu, expandController);

        expandController.addListener(new SearchHelper.MenuExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                if (item.getItemId() == mSearchMenu.getItemId()) {
                    EventAspect.triggerEvent("IM_group_home", "搜索");
                }
                return false;

            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return false;
            }
        });
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is handled, and it is routed to onBackPressed. Other items
        // return false and fall through.
        boolean isAction = false;
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
            isAction = true;

        }
        return isAction;
    }

    protected void initComponent() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Default title; initComponentValue replaces it when the caller passed a non-empty title.
        mToolbar.setTitle(R.string.im_chat_my_groups);
        setSupportActionBar(mToolbar);
        // 开启返回箭头
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mViewPager = (ViewPager) findViewById(R.id.vp_groups_style_2);
        // 标签头
        mTablayout = (TabLayout) findViewById(R.id.tabs);
        mSelGroupsLayout = (SelGroupsBottomLayout) findViewById(R.id.layout_sel_groups_bottom);
        mSelGroupsSearchLayout = (SelGroupsSearchLayout) findViewById(R.id.sel_groups_search_layout);

    }

    protected void initComponentValue() {
        // 创建ViewAdapter
        myGroupsView = new SelGroupsMyGroupsView(this);
        recentGroupsView = new SelGroupsRecentGroupsView(this);
        // Page order is recent groups first, then my groups. The titles and the positions 0 and 1
        // used in the tab listener follow the same order.
        mAdapter = new ViewPagerAdapter(recentGroupsView, myGroupsView);
        mAdapter.setTitles(getString(R.string.im_chat_recent_groups), getString(R.string.im_chat_my_all_groups));
        // 设置ViewAdapter
        mViewPager.setAdapter(mAdapter);
        mTablayout.setupWithViewPager(mViewPager);
        // The listener moves the pager itself, so tapping a tab still switches pages. The
        // current-item checks skip a redundant setCurrentItem when a swipe has already moved the
        // pager.
        mTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    if (mViewPager.getCurrentItem() != 0) {
                        mViewPager.setCurrentItem(0);
                    }
                    EventAspect.triggerEvent("IM_group_home", "最近群聊");

                } else {
                    if (mViewPager.getCurrentItem() != 1) {
                        mViewPager.setCurrentItem(1);
                    }
                    EventAspect.triggerEvent("IM_group_home", "我的所有群");

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        if (!TextUtils.isEmpty(mTitle)) {
            mToolbar.setTitle(mTitle);
        }

        // The same GroupMemberList instance goes to the pages, the bottom bar and the search
        // layout, and setResult later reads the selection from it.
        myGroupsView.setSelGroupsParam(mSelGroupsParam);
        recentGroupsView.setSelGroupsParam(mSelGroupsParam);

        mSelGroupsLayout.setSelGroupsParam(mSelGroupsParam);

        mSelGroupsSearchLayout.setSelGroupsParam(mSelGroupsParam);
    }

    protected void initEvent() {
        // This activity handles the bottom bar's OK button; onClick reacts only to the btn_ok id.
        mSelGroupsLayout.setOnOkButtonListener(this);
    }

    final void onSearchChange(String keyword) {
        // Runs on every text change with a non-empty trimmed keyword. The visibility checks change
        // each view only when it is not already in the wanted state, and then the search layout
        // filters by the new keyword.
        if (mTablayout.getVisibility() == View.VISIBLE) {
            mTablayout.setVisibility(View.GONE);
        }

        if (mViewPager.getVisibility() == View.VISIBLE) {
            mViewPager.setVisibility(View.GONE);
        }

        if (mSelGroupsSearchLayout.getVisibility() == View.GONE) {
            mSelGroupsSearchLayout.setVisibility(View.VISIBLE);
        }
        mSelGroupsSearchLayout.search(keyword);
    }

    /**
     * Runs whenever the trimmed query becomes empty and always restores the tab view, hiding the
     * search results.
     */
    final void onSearchCancel() {
        mSelGroupsSearchLayout.setVisibility(View.GONE);
        mTablayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            setResult();
        }
    }


    private void setResult() {
        List<Map<String, Serializable>> gInfoList = new ArrayList<>();
        // Builds one map per selected gid, in the order getMembers returns them. An empty
        // selection still returns an empty list with RESULT_OK.
        for (String gid : mSelGroupsParam.getMembers()) {
            Map<String, Serializable> gInfo = new HashMap<>();
            gInfo.put(KEY_RESULT_ITEM_GID, gid);
            // A gid that is not numeric makes Long.parseLong throw NumberFormatException. When the
            // group is not found locally, the gid itself stands in as the name, so gid "123"
            // yields gName "123".
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(gid));
            if (group != null) {
                gInfo.put(KEY_RESULT_ITEM_GNAME, group.getGroupName());
            } else {
                gInfo.put(KEY_RESULT_ITEM_GNAME, gid);
            }

            // The avatar entry is whatever AvatarManger returns as the display uri for this gid as
            // a group entity.
            gInfo.put(KEY_RESULT_ITEM_GAVATAR, AvatarManger.instance.getDisplayUri(EntityGroupType.GROUP, gid));
            gInfoList.add(gInfo);
        }

        Intent intent = new Intent();
        // The cast is valid because ArrayList and HashMap are both Serializable; the caller reads
        // the list back with getSerializableExtra.
        intent.putExtra(KEY_RESULT_GINFO, (Serializable) gInfoList);

        setResult(RESULT_OK, intent);
        finish();
    }
}
