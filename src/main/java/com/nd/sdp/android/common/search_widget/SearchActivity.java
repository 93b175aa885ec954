/*
 * Search page that decides which providers to search and routes to a default page, a
 * single-provider "more" page or a multi-provider section page. Base onCreate calls the overridden
 * readIntentExtras, which also reads the portal code and inner-start flag, builds a local portal
 * and resolves providers. Then non-inner launches subscribe to query changes. Passed provider
 * codes show results at once; otherwise the portal is loaded, asynchronously when a code is set.
 * Fragments observe three PublishSubjects, and fragment callbacks relaunch this activity in inner
 * mode with the chosen providers and the current query.
 */
package com.nd.sdp.android.common.search_widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nd.sdp.android.common.search_widget.fragment.DefaultFragment;
import com.nd.sdp.android.common.search_widget.fragment.SearchMoreFragment;
import com.nd.sdp.android.common.search_widget.fragment.SectionSearchFragment;
import com.nd.sdp.android.common.search_widget.sdk.SearchService;
import com.nd.sdp.android.common.search_widget.sdk.model.HistoryItem;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.sdk.model.SuggestItem;
import com.nd.sdp.android.common.search_widget.util.SchedulerTransformer;
import com.nd.sdp.android.common.search_widget.util.SearchSchedulers;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 从搜索框入口中的搜索框点击进入的搜索页面
 * <ol>
 * <li>关键词为空时显示默认页面。</li>
 * <li>通过{@link PublishSubject}传递搜索框查询字符串、提交及焦点的变化。</li>
 * <li>有关键词时按搜索范围{@link #providers}搜索：<ul>
 * <li>如果搜索范围为1个，则进入该分类的更多搜索结果。</li>
 * <li>否则进入全部分类，查看各个分类搜索结果摘要。</li>
 * </ul></li>
 * </ol>
 *
 * @see BaseSearchActivity
 */
public class SearchActivity extends BaseSearchActivity implements
        DefaultFragment.DefaultFragmentCallback,
        SearchMoreFragment.SearchMoreCallback,
        SectionSearchFragment.SectionSearchCallback {

    /**
     * Assigned in onCreateOptionsMenu; null until the menu is built, which is why currentQuery and
     * runDelayedTask check it.
     */
    SearchView searchView;
    /**
     * Built locally in readIntentExtras and rebuilt in onCreate when provider codes are passed;
     * hints, portal keyword and history saving read it.
     */
    SearchPortal searchPortal;

    /**
     * PublishSubjects replay nothing, so subscribers only see events emitted after they subscribe.
     */
    PublishSubject<String> queryChangesSubject = PublishSubject.create();
    PublishSubject<String> submitChangesSubject = PublishSubject.create();
    PublishSubject<Boolean> focusChangesSubject = PublishSubject.create();
    /**
     * True for launches through startInner or startInnerWithMode, and set later by onHistoryClick.
     */
    boolean innerStart;
    String portalCode;
    private SearchView.OnQueryTextListener queryTextListener = new SearchQueryListener(this);
    private View.OnFocusChangeListener focusListener = new SearchFocusListener(this);
    private MenuItemCompat.OnActionExpandListener expandListener = new SearchMenuExpandListener(this);

    public SearchActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The provider list is only put into the intent when it is an ArrayList, since the extra
     * requires one; other List types are not passed.
     */
    public static void start(Context context, String portalCode, List<String> defaultProviderCodes, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("PARAM_SEARCH_PORTAL_CODE", portalCode);
        if (defaultProviderCodes instanceof ArrayList) {
            intent.putStringArrayListExtra("PARAM_DEFAULT_PROVIDER_CODES", (ArrayList<String>) defaultProviderCodes);
        }
        intent.putExtra("PARAM_SEARCH_KEYWORD", keyword);
        context.startActivity(intent);
    }

    public static void startInner(Context context, List<String> providerCodes, String keyword) {
        // Nothing is launched without at least one provider and a non-empty keyword.
        if (providerCodes == null || providerCodes.isEmpty() || TextUtils.isEmpty(keyword)) {
            return;
        }
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("PARAM_INNER_START", true);
        intent.putExtra("PARAM_SEARCH_KEYWORD", keyword);
        if (providerCodes instanceof ArrayList) {
            intent.putStringArrayListExtra("PARAM_PASSED_PROVIDER_CODES", (ArrayList<String>) providerCodes);
        }
        context.startActivity(intent);
    }

    /**
     * Like startInner, but it also carries this page's portal code and the chosen search mode into
     * the new page.
     */
    private void startInnerWithMode(Context context, List<String> providerCodes, SearchMode mode, String keyword) {
        if (providerCodes == null || providerCodes.isEmpty() || TextUtils.isEmpty(keyword)) {
            return;
        }
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("PARAM_INNER_START", true);
        intent.putExtra("PARAM_SEARCH_KEYWORD", keyword);
        intent.putExtra("PARAM_SEARCH_PORTAL_CODE", portalCode);
        intent.putExtra("PARAM_SEARCH_MODE", mode);
        if (providerCodes instanceof ArrayList) {
            intent.putStringArrayListExtra("PARAM_PASSED_PROVIDER_CODES", (ArrayList<String>) providerCodes);
        }
        context.startActivity(intent);
    }

    final void applyPortalQuery() {
        // Inner launches already carry their own keyword, so the portal keyword is not applied.
        if (innerStart) {
            // do nothing when inner start.
            return;
        }
        // showing the portal keyword as SearchView query
        if (searchPortal.getKeywordStatus() != 0
                && !TextUtils.isEmpty(searchPortal.getKeywordDesc())) {
            // Reached only when keyword status is non-zero and the description is non-empty; the
            // keyword is then filled in without submitting, and focus is cleared.
            String keyword = searchPortal.getKeyword();
            if (!TextUtils.isEmpty(keyword)) {
                searchView.setQuery(keyword, false);
                searchView.clearFocus();
            }
        }
    }

    private void recordHistory(String keyword) {
        // Empty keywords are not saved, and nothing is saved without a portal.
        if (TextUtils.isEmpty(keyword) || searchPortal == null) {
            return;
        }
        HistoryItem item = new HistoryItem();
        item.setTime(System.currentTimeMillis());
        item.setKeyword(keyword);
        // Saves on the search scheduler and subscribes with next, error and completed actions; the
        // subscription is kept so onDestroy cancels it.
        subscriptions.add(searchPortal.saveHistory(SearchActivity.this, SearchSchedulers.getScheduler(), item)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new SuggestionAction(SearchActivity.this),
                        new HistoryAppendErrorAction(SearchActivity.this),
                        new HistoryUpdatedAction(SearchActivity.this)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs the overridden readIntentExtras and initToolbar, so innerStart,
        // searchPortal and providers are set before the lines below.
        super.onCreate(savedInstanceState);
        if (!innerStart) {
            // Instant search is wired only for launches from the search box, not inner launches.
            subscribeQueries();
        }

        List<String> providerCodes = getIntent().getStringArrayListExtra("PARAM_PASSED_PROVIDER_CODES");
        if (providerCodes != null && !providerCodes.isEmpty()) {
            // override providers from extras
            searchPortal = createPortal();
            searchPortal.setSourceItems(providerCodes);
            providers = providerCodes;
            // For example, an inner launch with ["a"] and keyword "x" routes straight to the
            // "more" page for "a".
            showSearchResults(providers, searchMode, keyword, extraParams, innerStart);
        } else {
            // With no passed codes, results depend on the portal code: none shows initial results
            // at once, otherwise the portal is fetched first.
            loadPortal(portalCode);
        }
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        portalCode = getIntent().getStringExtra("PARAM_SEARCH_PORTAL_CODE");
        innerStart = getIntent().getBooleanExtra("PARAM_INNER_START", false);

        // The portal is built first so its default source items are the fallback when no codes are
        // passed.
        searchPortal = createPortal();
        // Throws through validateProviders when no codes are passed and none of the portal's codes
        // is registered.
        providers = resolveProviders(searchPortal.getSourceItems());
    }

    private void subscribeQueries() {
        // Observe query changes and search instantly.
        List<Boolean> instantSearchRequested = new ArrayList<>();
        // mutable flag shared with the query subscriber
        instantSearchRequested.add(0, true);
        subscriptions.add(queryChanges()
                .subscribe(new InstantSearchAction(SearchActivity.this, instantSearchRequested),
                        new InstantSearchErrorAction(SearchActivity.this)));
    }

    private void loadPortal(String portalCode) {
        if (TextUtils.isEmpty(portalCode)) {
            // no search portal set, show providers searching instead
            showInitialResults();
        } else {
            // Fetches the portal on the search scheduler; the subscriber handles the result, and
            // the subscription is held for onDestroy.
            subscriptions.add(SearchService.INSTANCE
                    .getSearchPortal(SearchActivity.this, SearchSchedulers.getScheduler(), portalCode)
                    .compose(SchedulerTransformer.applySchedulers())
                    .subscribe(new SearchPortalSubscriber(SearchActivity.this)));
        }
    }

    final void showInitialResults() {
        showSearchResults(providers, searchMode, keyword, extraParams, innerStart);
        // Posting defers SearchDelayTask until the toolbar's queued work has run.
        toolbar.post(new SearchDelayTask(SearchActivity.this));
    }

    private SearchPortal createPortal() {
        SearchPortal portal = new SearchPortal();
        // A locally built portal has keyword and suggestion status 0 and history status 1, so
        // updateQueryHint and applyPortalQuery change nothing for it.
        portal.setKeywordStatus(0);
        portal.setSuggestStatus(0);
        portal.setHistoryStatus(1);

        applyDefaultProviders(portal);
        return portal;
    }

    private void applyDefaultProviders(SearchPortal portal) {
        ArrayList<String> defaultProviderCodes = getIntent().getStringArrayListExtra("PARAM_DEFAULT_PROVIDER_CODES");
        // Default codes replace the portal's source items only when they are non-empty.
        if (!ParamUtils.isListEmpty(defaultProviderCodes)) {
            portal.setSourceItems(defaultProviderCodes);
        }
    }

    final void updateQueryHint() {
        String keywordDesc = searchPortal.getKeywordDesc();
        if (searchPortal.getKeywordStatus() != 0
                && !TextUtils.isEmpty(keywordDesc)) {
            // The hint is the prefix string followed by the portal's keyword description.
            String queryHint = getString(R.string.search_widget_search_hint_prefix) + keywordDesc;
            searchView.setQueryHint(queryHint);
        }
    }

    final List<String> resolveProviders(List<String> portalProviderCodes) {
        List<String> providerCodes;
        // look for providers from extras, and override them
        List<String> passedProviderCodes = getIntent().getStringArrayListExtra("PARAM_PASSED_PROVIDER_CODES");
        // Passed codes take priority and skip validation; portal codes are validated and pruned in
        // place.
        if (passedProviderCodes != null && !passedProviderCodes.isEmpty()) {
            providerCodes = passedProviderCodes;
        } else {
            // otherwise, use providers from portal
            providerCodes = portalProviderCodes;
            validateProviders(providerCodes);
        }
        return providerCodes;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_widget_search_activity_menu, menu);
        setupSearchView(menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void setupSearchView(Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Expanded as soon as the menu is built, so the search box opens with the page.
        MenuItemCompat.expandActionView(searchItem);
        MenuItemCompat.setOnActionExpandListener(searchItem, expandListener);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(queryTextListener);
        searchView.setOnQueryTextFocusChangeListener(focusListener);

        if (!TextUtils.isEmpty(keyword)) {
            // Restoring the launch keyword is deferred by posting to the search view.
            searchView.post(new RestoreQueryTask(SearchActivity.this));
        }
    }

    private String currentQuery() {
        // Returns an empty string when there is no search view or no query.
        return searchView == null ? "" : (searchView.getQuery() == null ? "" : searchView.getQuery().toString());
    }

    final void showSearchResults(List<String> providerCodes, SearchMode searchMode, String keyword,
                                 Bundle extraParams, boolean innerStart) {
        // 未传入关键词时使用搜索框当前的值
        if (TextUtils.isEmpty(keyword)) {
            // A null or empty keyword falls back to the search box text.
            keyword = currentQuery();
        }

        // Only non-inner pages with an empty keyword show the default page; otherwise one provider
        // opens the "more" page and several open the section page, so ["a", "b"] with "x" gives
        // the section page.
        if (!innerStart && TextUtils.isEmpty(keyword)) {
            routeFragment(DefaultFragment.newInstance(searchPortal), "TAG_DEFAULT_FRAGMENT");
        } else {
            if (ParamUtils.isListEmpty(providerCodes)) {
                // Results cannot be routed without providers, so an empty list throws.
                throw new IllegalStateException("providers not set.");
            }
            if (providerCodes.size() == 1) {
                // search more if only one provider
                routeFragment(SearchMoreFragment.newInstance(providerCodes.get(0), searchMode, keyword,
                        extraParams, innerStart), "TAG_MORE_FRAGMENT");
            } else {
                routeFragment(SectionSearchFragment.newInstance(providerCodes, searchMode, keyword,
                        extraParams, innerStart), "TAG_SECTION_FRAGMENT");
            }
        }
    }

    @Override
    public Observable<String> queryChanges() {
        return queryChangesSubject;
    }

    @Override
    public Observable<String> submitChanges() {
        return submitChangesSubject;
    }

    @Override
    public Observable<Boolean> focusChanges() {
        return focusChangesSubject;
    }

    @Override
    public void onSearchRequested(String providerCode, SearchMode mode) {
        // Wraps the tapped provider in a one-item list; the query is read from searchView, so it
        // must exist by then.
        List<String> providerCodes = new ArrayList<>();
        providerCodes.add(providerCode);
        // click on search more.
        startInnerWithMode(this, providerCodes, mode, searchView.getQuery().toString());
    }

    @Override
    public void onProvidersSelected(List<String> providerCodes) {
        // Selecting several providers always launches in NET mode.
        startInnerWithMode(this, providerCodes, SearchMode.NET, searchView.getQuery().toString());
    }

    @Override
    public void onSearchRequested2(String providerCode, SearchMode mode) {
        List<String> providerCodes = new ArrayList<>();
        providerCodes.add(providerCode);
        // click on search more.
        startInnerWithMode(this, providerCodes, mode, searchView.getQuery().toString());
    }

    @Override
    public void onProvidersSelected2(List<String> providerCodes) {
        startInnerWithMode(this, providerCodes, SearchMode.NET, searchView.getQuery().toString());
    }

    @Override
    public void close() {
        // Closing only clears focus from the search box.
        searchView.clearFocus();
    }

    @Override
    public void onSuggestClick(SuggestItem item) {
        if (item != null) {
            boolean goPage = false;
            String protocol = item.getProtocol();
            // Navigation happens only for a non-empty protocol that AppFactory reports as
            // available.
            if (!TextUtils.isEmpty(protocol) && AppFactory.instance().urlAvailable(protocol)) {
                AppFactory.instance().goPage(this, protocol);
                goPage = true;
            }
            if (!goPage) {
                // 不满足goPage条件则不走跳转逻辑，只更新输入框
                String keyword = item.getKeyword();
                // Without navigation, the suggestion's keyword is filled in without submitting.
                if (!TextUtils.isEmpty(keyword)) {
                    searchView.setQuery(keyword, false);
                    searchView.clearFocus();
                }
            }
        }
    }

    @Override
    public void onHistoryClick(HistoryItem item) {
        if (item != null && !TextUtils.isEmpty(item.getKeyword())) {
            String keyword = item.getKeyword();
            if (!TextUtils.isEmpty(keyword)) {
                // Once innerStart is true, later routing treats this page as inner, so an empty
                // query no longer returns to the default page.
                innerStart = true;  // for not refresh keyword
                searchView.setQuery(keyword, false);
                searchView.clearFocus();
            }
        }
    }

    /**
     * True until the first switch between the default page and the results.
     */
    boolean isFirstSwitch = true;

    /**
     * Shows the default page or the results for the query typed so far.
     */
    final void switchFragment(List<String> providerCodes, String portalCode, String query,
                              Bundle extraParams, boolean firstSwitch) {
        // Routing uses the activity's searchMode and innerStart fields.
        showSearchResults(providerCodes, searchMode, query, extraParams, innerStart);
    }

    /**
     * The portal arrived (or could not be loaded): show what the page starts with.
     */
    final void onPortalLoaded() {
        // Whether the portal arrived or failed to load, the same initial results are shown.
        showInitialResults();
    }

    /**
     * Runs after the first layout, once the search box exists: portal hint and keyword.
     */
    final void runDelayedTask() {
        // Does nothing until both the search view and the portal exist.
        if (searchView != null && searchPortal != null) {
            updateQueryHint();
            applyPortalQuery();
        }
    }

    /**
     * An empty submit searches the portal's keyword when it offers one.
     */
    final void onEmptyQuerySubmit() {
        if (searchView != null && searchPortal != null && searchPortal.getKeywordStatus() != 0
                && !TextUtils.isEmpty(searchPortal.getKeyword())) {
            // Submits (true), so the submit path runs with the portal's keyword.
            searchView.setQuery(searchPortal.getKeyword(), true);
        }
    }

    final void onQuerySubmitted(String query) {
        // Each submitted query is recorded as history through the portal.
        recordHistory(query);
    }
}
