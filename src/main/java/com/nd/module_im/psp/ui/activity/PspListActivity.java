/*
 * Shows the list of followed accounts with a toolbar search that filters results into an overlay
 * container. onCreate builds the list fragment, sets up the toolbar, then adds or reuses a
 * SearchFragment; onCreateOptionsMenu wires the search view and its expand controller. Query
 * changes flow through onQueryChanged to showSearchResult, which runs the search and reveals the
 * overlay, while hideSearchResult hides it again. The paused flag, kept by onPause and onResume,
 * stops queries from triggering searches while the screen is not in the foreground.
 */
package com.nd.module_im.psp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.friend.fragment.FriendsNewFragment;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.psp.ui.fragment.PspListFragment;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.module_im.search_v2.match.SearchHelper;
import com.nd.module_im.search_v2.tab.SearchTabs;
import com.nd.sdp.imapp.fix.Hack;

public class PspListActivity extends BaseIMCompatActivity implements FriendsNewFragment.FriendsHost {
    private PspListFragment pspListFragment = null;
    /**
     * Read by PspListMenuExpandListener to recognise the search item; it stays null until
     * onCreateOptionsMenu runs.
     */
    MenuItem searchMenuItem;
    protected Toolbar toolbar;
    private SearchView searchView;

    private FrameLayout searchResultContainer;
    private SearchFragment searchResultFragment = null;
    /**
     * True between onPause and onResume; onQueryChanged skips searching while it is set.
     */
    private boolean paused;

    public PspListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_psp_activity_psp_list);
        // After a restore the list fragment is looked up by its simple class name, the tag
        // showFragment gives it; if none is found, showFragment is called with null and fails on
        // isAdded.
        if (savedInstanceState != null) {
            pspListFragment = (PspListFragment) getSupportFragmentManager().findFragmentByTag(PspListFragment.class.getSimpleName());
            showFragment(pspListFragment);
        }
        // initViews must run before setupSearchFragment and before any query arrives, because
        // showSearchResult and hideSearchResult use the container it finds.
        initViews();
        setupSearchFragment(getSupportFragmentManager(), savedInstanceState);
    }

    protected void setupSearchFragment(FragmentManager fragmentManager, Bundle savedInstanceState) {
        // On restore the existing search fragment is reused by tag, so a second one is not stacked
        // into the same container.
        if (savedInstanceState != null) {
            searchResultFragment = (SearchFragment) fragmentManager.findFragmentByTag(SearchFragment.class.getSimpleName());
        }

        if (searchResultFragment == null) {
            FragmentTransaction t = fragmentManager.beginTransaction();
            searchResultFragment = createSearchFragment();
            t.replace(R.id.psp_search_result_fl, searchResultFragment, SearchFragment.class.getSimpleName());
            t.commit();
        }

    }

    /**
     * Overridable hook that decides which search tabs the result fragment shows; here only the
     * account tab.
     */
    protected SearchFragment createSearchFragment() {
        return SearchFragment.newInstance(SearchTabs.newPspTab());
    }

    protected void initViews() {
        // A new list fragment is always created here, even when onCreate has just restored one; it
        // is not yet added, so showFragment replaces the container's contents with it.
        pspListFragment = PspListFragment.newInstance();
        showFragment(pspListFragment);

        searchResultContainer = (FrameLayout) findViewById(R.id.psp_search_result_fl);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.im_psp_psp_name);

        // The result overlay starts hidden and appears only once a query is searched.
        searchResultContainer.setVisibility(View.GONE);
        searchResultContainer.setOnTouchListener(new PspListTouchListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.im_chat_contact, menu);
        searchMenuItem = menu.findItem(R.id.chat_menu_search);
        ThemeUtils.setMenuIconFromSkin(searchMenuItem, R.drawable.general_top_icon_search_android);

        // The create item of the shared contact menu is relabelled to add an account;
        // onOptionsItemSelected opens SearchPspActivity for it.
        MenuItem createMenu = menu.findItem(R.id.chat_menu_create);
        ThemeUtils.setMenuIconFromSkin(createMenu, R.drawable.general_top_icon_add);
        //设置添加菜单文本
        createMenu.setTitle(R.string.im_psp_add_psp);

        //设置SearchView
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(new PspListQueryTextListener(this));

        // The controller is built from the whole menu; the expand listener added below receives
        // its callbacks for the search item.
        SearchHelper.MenuExpandController menuExpandController = SearchHelper.createMenuController(menu);
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, menuExpandController);

        //设置展开监听
        menuExpandController.addListener(new PspListMenuExpandListener(this));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // After starting the search screen, the create item still falls through to
            // super.onOptionsItemSelected.
            return true;
        } else if (item.getItemId() == R.id.chat_menu_create) {
            //监测事件
            EventAspect.triggerEvent("IM_public_search","查找公众号");
            Intent intent = new Intent(this, SearchPspActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        //监测事件
        EventAspect.triggerEvent("IM_public_search","返回");
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        paused = false;
        super.onResume();
    }

    /**
     * An already added fragment is only shown; otherwise it replaces whatever sits in the list
     * container. commitAllowingStateLoss lets the commit go through even after the state has been
     * saved.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (fragment.isAdded()) {
            ft.show(fragment);

        } else {
            ft.replace(R.id.ll_psp, fragment, fragment.getClass().getSimpleName());
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Relies on searchResultFragment, which setupSearchFragment sets during onCreate.
     */
    void showSearchResult(String query) {

        searchResultFragment.search(query);
        searchResultContainer.setVisibility(View.VISIBLE);

    }


    public void onQueryChanged(String query) {

        if (isFinishing()) {
            return;
        }
        // The query must be non-null; the trimmed text is what gets searched, so "  abc " searches
        // "abc".
        String key = query.trim();
        if (!paused) {
            showSearchResult(key);
        }
    }

    public void hideSearchResult() {
        searchResultContainer.setVisibility(View.GONE);
    }
}
