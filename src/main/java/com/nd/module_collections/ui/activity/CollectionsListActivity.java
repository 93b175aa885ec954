/*
 * Hosts the favorites list. onCreate sets up the toolbar with an up arrow and title, then adds a
 * CollectionsListFragment once, giving it the tags from the launching intent as a filter when any
 * are present. A search item, always shown in the toolbar, opens CollectionsSearchActivity.
 * showEmptyView toggles the empty-state view for its caller.
 */
package com.nd.module_collections.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.fragment.CollectionsListFragment;

import java.util.ArrayList;

/**
 * 我的收藏：收藏列表页，可按标签筛选（启动参数 "tags"）
 */
public class CollectionsListActivity extends AppCompatActivity {

    private static final String EXTRA_TAGS = "tags";
    private static final String FRAGMENT_TAG = "collections_list";
    private static final int MENU_SEARCH = 1;

    private View emptyView;

    /**
     * 打开按标签筛选的收藏列表
     */
    public static void a(Activity activity, ArrayList<String> tags) {
        // A null tags list is put into the intent as is; onCreate then treats it like an empty
        // list and shows the unfiltered list.
        Intent intent = new Intent(activity, CollectionsListActivity.class);
        intent.putStringArrayListExtra(EXTRA_TAGS, tags);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_activity_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.collections_title);
        }
        emptyView = findViewById(R.id.tv_collections_empty);

        // After recreation the fragment manager restores the fragment under FRAGMENT_TAG, so a new
        // fragment, and its tag filter, is only set up on first creation.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            CollectionsListFragment listFragment = new CollectionsListFragment();
            ArrayList<String> tags = getIntent().getStringArrayListExtra(EXTRA_TAGS);
            // A null list and an empty list both mean no filter.
            if (tags != null && !tags.isEmpty()) {
                listFragment.setTagFilter(tags);
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_collections_container, listFragment, FRAGMENT_TAG)
                    .commit();
        }
    }

    /**
     * 列表为空时显示空状态
     */
    public void showEmptyView(boolean show) {
        // emptyView is null before onCreate looks it up, or when the layout has no such view; the
        // call is then ignored.
        if (emptyView != null) {
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE, R.string.collections_search)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow simply finishes this activity rather than navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == MENU_SEARCH) {
            CollectionsSearchActivity.start(this, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
