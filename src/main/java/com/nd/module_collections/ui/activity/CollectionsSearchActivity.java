/*
 * Search screen for favorites. onCreate reuses or adds the result fragment and wires the search
 * box listeners to this activity. It then posts the panel setup and, if a keyword was passed in,
 * the first query, so both run after the view is attached.
 */
package com.nd.module_collections.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.fragment.CollectionsSearchFragment;
import com.nd.module_collections.ui.widget.searchView.CollectionsSearchView;

/**
 * 收藏搜索：顶部搜索框（可加入类型/标签），下面是筛选面板与搜索结果（CollectionsSearchFragment）
 */
public class CollectionsSearchActivity extends AppCompatActivity {

    /**
     * Optional extra; start only puts it when the keyword is non-empty.
     */
    private static final String EXTRA_KEYWORD = "keyword";
    private static final String FRAGMENT_TAG = "collections_search";

    CollectionsSearchView searchView;
    CollectionsSearchFragment maskContent;

    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, CollectionsSearchActivity.class);
        if (!TextUtils.isEmpty(keyword)) {
            intent.putExtra(EXTRA_KEYWORD, keyword);
        }
        // A non-Activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start from it.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_activity_search);
        searchView = (CollectionsSearchView) findViewById(R.id.search_view);

        // After recreation the fragment manager restores the tagged fragment, so it is looked up
        // first and reused; only a first start creates one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment instanceof CollectionsSearchFragment) {
            maskContent = (CollectionsSearchFragment) fragment;
        } else {
            maskContent = new CollectionsSearchFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_search_container, maskContent, FRAGMENT_TAG)
                    .commit();
        }

        searchView.setOnQueryTextListener(new SearchQueryTextListener(this));
        searchView.addOnTagChangedListener(new SearchTagRemoveListener(this));
        searchView.getSearchEditText().setOnTouchListener(new SearchTouchListener(this));
        // The close button inside the search box and the cancel text share one listener instance.
        SearchClearClickListener clearClickListener = new SearchClearClickListener(this);
        if (searchView.getCloseButton() != null) {
            searchView.getCloseButton().setOnClickListener(clearClickListener);
        }
        findViewById(R.id.tv_search_cancel).setOnClickListener(clearClickListener);

        // 面板视图在结果页建好后才有，放到视图挂上窗口之后再连接
        searchView.post(new SearchSetupRunnable(this));
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        if (!TextUtils.isEmpty(keyword)) {
            // Posted after the setup runnable, and the view's message queue runs posts in order,
            // so the query only runs once the panel is connected.
            searchView.post(new SearchQueryRunnable(this, keyword));
        }
    }
}
