/*
 * Base activity for the search page. It sets the layout, reads keyword, search mode and an extra
 * bundle from the intent, and sets up a toolbar with up navigation. An active flag, cleared in
 * onPause and set again in onResumeFragments, lets routeFragment commit fragment transactions only
 * while the activity is active. Subclasses add Rx subscriptions to a shared CompositeSubscription
 * that is unsubscribed in onDestroy. The fragment callback interfaces get defaults: each
 * observable emits a single constant, and the click and selection callbacks do nothing.
 */
package com.nd.sdp.android.common.search_widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.search_widget.fragment.DefaultFragment;
import com.nd.sdp.android.common.search_widget.fragment.SearchMoreFragment;
import com.nd.sdp.android.common.search_widget.fragment.SectionSearchFragment;
import com.nd.sdp.android.common.search_widget.sdk.model.HistoryItem;
import com.nd.sdp.android.common.search_widget.sdk.model.SuggestItem;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * 与搜索框入口交互的搜索页面基类，提供各回调的默认实现。
 */
public class BaseSearchActivity extends CommonBaseCompatActivity implements DefaultFragment.DefaultFragmentCallback, SearchMoreFragment.SearchMoreCallback, SectionSearchFragment.SectionSearchCallback {

    /**
     * Found in initToolbar, so it is only usable after setContentView.
     */
    protected Toolbar toolbar;
    /**
     * 搜索模式
     */
    protected SearchMode searchMode;
    /**
     * 当前搜索关键词
     */
    protected String keyword;
    /**
     * 当前搜索范围
     */
    protected List<String> providers;
    /**
     * Bundle extra passed on to result fragments; null when the intent lacks it.
     */
    protected Bundle extraParams;
    /**
     * 公用的Activity状态
     */
    protected boolean active;

    /**
     * Holds every subscription for the activity's lifetime; onDestroy unsubscribes them all at
     * once.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    public BaseSearchActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before initToolbar looks up the toolbar.
        setContentView(R.layout.search_widget_activity_search);

        // Extras are read before the toolbar is set up, and subclasses extend readIntentExtras to
        // resolve more state here.
        readIntentExtras();
        initToolbar();
    }

    protected void readIntentExtras() {
        keyword = getIntent().getStringExtra("PARAM_SEARCH_KEYWORD");
        searchMode = (SearchMode) getIntent().getSerializableExtra("PARAM_SEARCH_MODE");
        extraParams = getIntent().getBundleExtra("PARAM_SEARCH_EXTRA_PARAMS");
        // Set at creation so fragments routed during onCreate commit before onResumeFragments has
        // run.
        active = true;
    }

    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is non-null here because setSupportActionBar was just called with the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After a pause, routeFragment drops transactions, because committing after state is saved
        // throws.
        active = false;
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Routing is re-enabled once fragments resume.
        active = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
    }

    /**
     * Replaces the container's content under the given tag; while inactive the request is dropped,
     * not queued.
     */
    protected void routeFragment(Fragment fragment, String TAG_TYPE) {
        if (active) {
            Log.d("BaseSearchActivity", "route fragment with tag " + TAG_TYPE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, fragment, TAG_TYPE)
                    .commit();
        }
    }

    /**
     * Prunes the given list in place, removing blank or unregistered codes, and throws if it is
     * empty before or after; for example ["a", "", "b"] with only "a" registered becomes ["a"].
     */
    protected void validateProviders(List<String> providers) {
        if (ParamUtils.isListEmpty(providers)) {
            throw new IllegalStateException("no providers.");
        }
        // Removal goes through the iterator to avoid ConcurrentModificationException, so the list
        // passed in must be mutable.
        Iterator<String> iterator = providers.iterator();
        while (iterator.hasNext()) {
            if (!isRegisteredProvider(iterator.next())) {
                iterator.remove();
            }
        }

        if (ParamUtils.isListEmpty(providers)) {
            throw new IllegalStateException("no registered providers.");
        }
    }

    private boolean isRegisteredProvider(String provider) {
        // A code counts as registered when it is a key of SearchManager's provider map.
        return !TextUtils.isEmpty(provider) && SearchManager.INSTANCE.getSearchProviderMap().keySet().contains(provider);
    }

    @Override
    public Observable<String> queryChanges() {
        // Default streams emit a single value and complete.
        return Observable.just("");
    }

    @Override
    public Observable<String> submitChanges() {
        return Observable.just("");
    }

    @Override
    public Observable<Boolean> focusChanges() {
        return Observable.just(true);
    }

    @Override
    public void onSearchRequested(String keyword, SearchMode searchMode) {
    }

    @Override
    public void onProvidersSelected(List<String> providerCodes) {
    }

    @Override
    public void onSearchRequested2(String searchQuery, SearchMode searchMode) {
    }

    @Override
    public void onProvidersSelected2(List<String> providerCodes) {
    }

    @Override
    public void close() {

    }

    @Override
    public void onSuggestClick(SuggestItem item) {
    }

    @Override
    public void onHistoryClick(HistoryItem item) {
    }
}
