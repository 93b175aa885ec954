/*
 * A screen holding one search fragment for the tab given at launch, below a search field that
 * opens already expanded. The fragment is created once and found again by its tag after
 * recreation. The current query is saved with the instance state so it can be restored. Text
 * changes and closing of the field are handled by listener objects set up in onCreate.
 */
package com.nd.module_im.search_v2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.module_im.search_v2.tab.SearchTab;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Searches one kind of result (contacts, groups, accounts, messages) as the text is typed,
 * starting from the text of the screen that opened it.
 */
public class SearchActivity extends BaseIMCompatActivity {

    /**
     * Both keys are used as intent extras. KEY_KEYWORD also names the saved query in the instance
     * state.
     */
    private static final String KEY_TAB = "search_tab";
    private static final String KEY_KEYWORD = "keyword";

    SearchView searchView;
    SearchFragment searchFragment;

    public SearchActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null or empty keyword opens the screen with no query filled in.
     */
    public static void start(FragmentActivity activity, SearchTab tab, String keyword) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(KEY_TAB, tab);
        intent.putExtra(KEY_KEYWORD, keyword);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        searchView = (SearchView) findViewById(R.id.search_view);
        // Expands the field at once instead of showing only the search icon.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        searchView.setOnCloseListener(new SearchCloseListener(this));
        SearchTab tab = (SearchTab) getIntent().getSerializableExtra(KEY_TAB);
        if (tab != null) {
            // Without a tab, the hint is not set and the fragment is still created, with a null
            // tab.
            searchView.setQueryHint(getString(tab.getTitleRes()));
        }
        // After recreation the fragment manager restores the fragment itself. Looking it up by tag
        // keeps a fresh instance from replacing the restored one.
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag("search");
        if (searchFragment == null) {
            searchFragment = SearchFragment.newInstance(tab);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_fragment_container, searchFragment, "search").commit();
        }
        // A saved query takes priority over the launch keyword, so after recreation the text typed
        // since launch comes back rather than the original keyword.
        String keyword = savedInstanceState != null ? savedInstanceState.getString(KEY_KEYWORD)
                : getIntent().getStringExtra(KEY_KEYWORD);
        if (!TextUtils.isEmpty(keyword)) {
            // Setting the query is posted, so it runs later on the main thread rather than during
            // onCreate.
            searchView.post(new SearchRestoreQueryRunnable(this, keyword));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (searchView != null) {
            // The query is saved even when empty; the isEmpty check in onCreate then skips
            // restoring it.
            outState.putString(KEY_KEYWORD, searchView.getQuery().toString());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
