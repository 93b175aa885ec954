/*
 * Search screen for finding accounts over the network, driven by the toolbar search view. onSearch
 * trims the query and calls switchMode, which either starts a network search in PspNetSearchView
 * (mode 0) or shows its no-result state and stops searching (mode 1). The current mode lives in
 * searchMode, and onDestroy cancels any load still running.
 */
package com.nd.module_im.psp.ui.activity;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.psp.ui.fragment.PspNetSearchView;
import com.nd.module_im.search_v2.match.SearchHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 公众号列表搜索页面
 */

public class SearchPspActivity extends BaseIMCompatActivity {

    private Toolbar toolbar;
    private PspNetSearchView pspNetSearchView;

    private MenuItem searchMenuItem;
    private SearchView searchView;
    //当前模式，见switchMode
    private int searchMode = -1;

    public SearchPspActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_psp_pspinfo_search_activity);
        initViews();
        onSetupExtra();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The mode is set to 1 at the end of initViews, so the view first shows its no-result state.
     */
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.im_psp_psp_search_psp_title);

        pspNetSearchView = (PspNetSearchView) findViewById(R.id.pnsv_search);

        //设置默认值
        switchMode(1, "");
    }

    /**
     *
     * @param searchMode 0为网络搜索，1不进行搜索
     * @param condition 搜索条件
     */
    private void switchMode(int searchMode, String condition) {
        // Only a repeat of mode 1 is skipped; mode 0 runs a new search on every call, even when
        // the mode is unchanged. Trace: -1 to 1 shows no result; 1 to 1 does nothing; 1 to 0 with
        // "abc" searches; 0 to 0 with "abcd" searches again.
        if (this.searchMode == searchMode && this.searchMode == 1) {
            //不进行操作
        } else {
            switch (searchMode) {
                case 0:
                    //开始搜索
                    pspNetSearchView.search(condition);
                    break;
                case 1:
                    //显示无结果,停止搜索状态
                    pspNetSearchView.showNoResult();
                    pspNetSearchView.resetSearching();
                    break;
            }
            // Values other than 0 and 1 match no case but are still stored.
            this.searchMode = searchMode;
        }
    }

    /**
     * Empty hook that onCreate calls after initViews, for subclasses to read extra setup data.
     */
    protected void onSetupExtra() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews has assigned the view.
        if (pspNetSearchView != null) {
            pspNetSearchView.cancelLoad();
        }
    }

    /**
     * The query must be non-null; text that trims to empty, such as "   ", falls back to mode 1
     * instead of searching.
     */
    public void onSearch(String query) {
        String key = query.trim();
        //去除空格情况
        if (TextUtils.isEmpty(key)) {
            switchMode(1, "");
        } else {
            switchMode(0, key);
        }
    }


    public void resetSearch() {
        switchMode(1, "");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.im_chat_contact, menu);
        searchMenuItem = menu.findItem(R.id.chat_menu_search);
        ThemeUtils.setMenuIconFromSkin(searchMenuItem, R.drawable.general_top_icon_search_android);

        //隐藏创建菜单
        MenuItem createMenu = menu.findItem(R.id.chat_menu_create);
        // The shared contact menu's create item has no use here, so it is hidden.
        createMenu.setVisible(false);

        //开始设置SearchView监听
        searchView = (SearchView) searchMenuItem.getActionView();
        //设置事件监听
        searchView.setOnQueryTextListener(new SearchPspQueryTextListener(this));
        searchView.setOnQueryTextFocusChangeListener(new SearchPspFocusListener(this));


        SearchHelper.MenuExpandController menuExpandController = SearchHelper.createMenuController(menu);
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, menuExpandController);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //监测返回按钮事件
    @Override
    public void onBackPressed() {
        EventAspect.triggerEvent("IM_public_search","查找公众号—返回");
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }



}
