/*
 * Searches favorites by keyword, type and tag filters and shows the results in pages. Typed
 * keywords pass through a PublishSubject, are debounced by 500 ms and are delivered on the main
 * thread to SearchQueryAction, while search calls the presenter directly. The FavoriteSyncView
 * presenter answers through onFavoritesLoaded, onTagsLoaded, onError and onLoadComplete. The
 * filter tags are the pending ids in FavoriteCache plus the tags chosen in the SearchMaskContent
 * panel. That panel is hidden and the result list shown once a search starts.
 */
package com.nd.module_collections.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.favorite.FavoriteSyncView;
import com.nd.module_collections.ui.favorite.impl.FavoriteSearchPresenter;
import com.nd.module_collections.ui.adapter.CollectionsListAdapter;
import com.nd.module_collections.ui.fragment.baselistfragment.BaseListFragment;
import com.nd.module_collections.ui.utils.ErrorToastUtils;
import com.nd.module_collections.ui.utils.FavoriteCache;
import com.nd.module_collections.ui.utils.FavoriteTipsUtils;
import com.nd.module_collections.ui.widget.searchView.SearchMaskContent;
import com.nd.module_collections.ui.widget.searchView.TagWrap;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class CollectionsSearchFragment extends BaseListFragment implements FavoriteSyncView.FavoriteSyncCallback {
    private static final String TAG = CollectionsSearchFragment.class.getSimpleName();
    /**
     * Carries trimmed keywords; subscribed once in initView behind a 500 ms debounce.
     */
    private final PublishSubject<String> querySubject = PublishSubject.create();

    private List<Favorite> results;

    private CollectionsListAdapter adapter;

    private String keyword;
    private SearchMaskContent searchMask;

    private ProgressBar progressBar;
    private View emptyView;
    private FavoriteSyncView presenter;
    /**
     * Collects every tag list reported by onTagsLoaded while tags are enabled.
     */
    private List<String> selectedTags = new ArrayList<String>();

    public CollectionsSearchFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The results list and adapter are created here; initData, search and loadMore all use
        // them.
        results = new ArrayList<Favorite>();
        adapter = new CollectionsListAdapter(getActivity(), results);
        return adapter;
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void loadMore() {
        // The next page starts at the number of results held, with page size 10, and reuses the
        // last keyword and the current filters.
        presenter.syncFavorites(keyword, searchMask.getTypeList(), buildSearchTags(), results.size(), 10);
    }

    private List<String> buildSearchTags() {
        // Pending ids from FavoriteCache come first, then the mask's tags; duplicates are kept,
        // and the list is empty when neither source has entries.
        List<String> cachedTags = FavoriteCache.getInstance().getPendingIds();
        List<String> searchTags = new ArrayList<>();
        if (cachedTags != null && !cachedTags.isEmpty()) {
            searchTags.addAll(cachedTags);
        }
        if (searchMask != null && searchMask.getTagList() != null && !searchMask.getTagList().isEmpty()) {
            final List<String> selectedTags = searchMask.getTagList();
            searchTags.addAll(selectedTags);
        }
        return searchTags;
    }

    @Override
    public void initData() {
        // The refresh indicator and load-more are switched off at start.
        setRefreshing(false);
        setLoadMoreEnabled(false);
        // The presenter is created here, not in the constructor, so a search or loadMore before
        // initData would find it null.
        presenter = new FavoriteSearchPresenter(this);
        presenter.refresh();
        adapter.setOnItemClickListener(new SearchItemClickListener(this));
    }

    @Override
    public void initView(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.pb);
        emptyView = view.findViewById(R.id.ll_search_empty);
        searchMask = (SearchMaskContent) view.findViewById(R.id.search_mask_content);
        // A burst of keystrokes gives one query 500 ms after the last: typing at 0, 200 and 400 ms
        // emits once, at about 900 ms.
        querySubject.debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchQueryAction(this), new SearchErrorAction(this));

        // Both flags off hides the whole mask; tags off alone hides the tag section; tips off
        // alone hides the type section.
        if (!FavoriteTipsUtils.tagviewEnabled && !FavoriteTipsUtils.tipsShown) {
            setSearchMaskVisible(false);
        } else if (!FavoriteTipsUtils.tagviewEnabled) {
            setTagVisible(false);
        } else if (!FavoriteTipsUtils.tipsShown) {
            setTypeVisible(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.collections_fragment_search;
    }

    /**
     * 进行搜索
     *
     * @param query
     */
    public void search(String query) {
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        setSearchMaskVisible(false);
        this.keyword = query;
        //收藏接口分页搜索
        if (results == null) {
            results = new ArrayList<Favorite>();
        }
        // Old results are cleared and redrawn before the first page is requested.
        results.clear();
        adapter.notifyDataSetChanged();
        // Load type 0 makes onFavoritesLoaded clear results before adding; the offset is 0 because
        // results were just cleared.
        setLoadType(0);
        presenter.syncFavorites(query, searchMask.getTypeList(), buildSearchTags(), results.size(), 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned favorite is added to FavoriteCache whatever the request code.
        if (data != null && data.getParcelableExtra("favorite") != null) {
            FavoriteCache.getInstance().addFavorite((Favorite) data.getParcelableExtra("favorite"));
        }
        // Request code 1000 with RESULT_OK removes the row at the returned position; -1 or an
        // out-of-range value is ignored.
        if (1000 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0) {
                        if (results != null && position < results.size()) {
                            results.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable throwable) {
        ErrorToastUtils.showError(getActivity(), throwable);
        // On error the progress bar is hidden and the empty view shown; results already in the
        // list stay.
        progressBar.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFavoritesLoaded(List<Favorite> favorites) {
        progressBar.setVisibility(View.INVISIBLE);
        // Load type 0 replaces the results; any other type appends the page.
        if (getLoadType() == 0) {
            results.clear();
        }
        if (favorites != null && favorites.size() > 0) {
            emptyView.setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
            results.addAll(favorites);
            adapter.notifyDataSetChanged();
        }
        finishLoad(favorites);
        // The empty view appears whenever results end up empty, for example after a fresh search
        // that returns nothing.
        if (results == null || results.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadComplete() {
        stopRefresh();
    }

    @Override
    public void onTagsLoaded(List<String> tags) {
        // Tags are kept only while tags are enabled; a null or empty list changes nothing.
        if (tags != null && !tags.isEmpty()) {
            if (FavoriteTipsUtils.tagviewEnabled) {
                selectedTags.addAll(tags);
                searchMask.setTagsData(tags);
            }
        }
    }

    public void setSearchMaskVisible(boolean visible) {
        setViewVisible(visible, searchMask);
        // The mask and the result list are exclusive: showing one hides the other.
        setViewVisible(!visible, getRecyclerView());
    }

    public void setTypeVisible(boolean visible) {
        setViewVisible(visible, searchMask.getTypeContent());
    }

    public void setTagVisible(boolean visible) {
        setViewVisible(visible, searchMask.getTagContent());
    }

    private void setViewVisible(boolean visible, View view) {
        // Null views are skipped, for example when the mask has no type or tag section.
        if (view != null) {
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void addOnTypeChangedListener(SearchMaskContent.OnTypeChangedListener listener) {
        if (listener != null) {
            searchMask.addOnTypeChangedListener(listener);
        }
    }

    public void setOnSearchListener(SearchMaskContent.OnSearchListener listener) {
        if (listener != null) {
            searchMask.setOnSearchListener(listener);
        }
    }

    public void changeTypeState(TagWrap wrap) {
        if (searchMask != null) {
            searchMask.changeTypeState(wrap);
        }
    }

    public void resetSearch() {
        searchMask.reset();
    }

    /**
     * 输入中的关键字：停顿 500 毫秒后由 SearchQueryAction 发起搜索
     */
    public void searchKeyword(String keyword) {
        // Null becomes an empty string and surrounding spaces are trimmed before the debounce.
        querySubject.onNext(keyword == null ? "" : keyword.trim());
    }

    /**
     * 关键字清空且没有筛选面板时：清掉结果，回到未搜索的样子
     */
    public void showDefaultContent() {
        // With the keyword cleared, a later loadMore sends a null keyword.
        keyword = null;
        if (results != null) {
            results.clear();
            adapter.notifyDataSetChanged();
        }
        progressBar.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 标签变更同步
     */
    @Override
    public void onDataChanged(Object data) {
        super.onDataChanged(data);
        // Expects a MapScriptable with a String favId and a List under ext_tag; other shapes
        // change nothing.
        if (data != null && data instanceof MapScriptable) {
            MapScriptable arguments = (MapScriptable) data;
            Object favIdObject = arguments.get("favId");
            Object tags = arguments.get("ext_tag");
            List<String> tagList = null;
            if (tags != null && tags instanceof List<?>) {
                // Only the List type is checked; the element types are taken on trust.
                tagList = (List<String>) tags;
            }
            String favId = "";
            if (favIdObject != null && favIdObject instanceof String) {
                favId = (String) favIdObject;
            }
            // Only the first result with a matching id gets the new tags, and only that row is
            // redrawn.
            if (results != null && tagList != null && !TextUtils.isEmpty(favId)) {
                for (int i = 0; i < results.size(); i++) {
                    Favorite favorite = results.get(i);
                    if (favId.equals(favorite.getFavId())) {
                        favorite.setTags(tagList);
                        if (adapter != null) {
                            adapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 清除收藏搜索结果
     */
    public void clearResults() {
        if (results != null) {
            results.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
