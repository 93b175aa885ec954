/*
 * Shows favorites in a pull-to-refresh RecyclerView, either in score order with a side index bar
 * or in creation-time order. A FavoriteListPresenter built in onCreate from the "source" and
 * "tags" arguments does the loading and calls back through the FavoriteView methods. Those
 * callbacks fill the adapter, the title decoration and the index bar, and switch between the list,
 * empty and no-network views. Refreshing re-sends the current order to the presenter, so onCreate
 * must run before onCreateView. The click, long-click and scroll listeners in this package reach
 * into the package-private adapter, presenter and layoutManager fields.
 */
package com.nd.module_collections.ui.fragment.dic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.model.GetFavoritesOrder;
import com.nd.module_collections.ui.adapter.CollectionsDictAdapter;
import com.nd.module_collections.ui.expose.DictCollectionsPage;
import com.nd.module_collections.ui.favorite.presenter.FavoriteListPresenter;
import com.nd.module_collections.ui.favorite.presenter.FavoritePresenter;
import com.nd.module_collections.ui.utils.ErrorToastUtils;
import com.nd.module_collections.ui.widget.dict.IndexBar;
import com.nd.module_collections.ui.widget.dict.TitleItemDecoration;
import com.nd.sdp.android.common.res.CommonBaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionsDictFragment extends CommonBaseFragment implements SwipeRefreshLayout.OnRefreshListener, FavoritePresenter.FavoriteView, DictCollectionsPage, IndexBar.OnIndexChangedListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView indicatorText;
    private IndexBar indexBar;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyNote;

    // 101: score order with index bar, 102: create time order
    private int sortType = 102;
    private TitleItemDecoration itemDecoration;
    /**
     * Package-private so the listeners in this package can use them; presenter is null until
     * onCreate, and adapter and layoutManager are null until onCreateView.
     */
    CollectionsDictAdapter adapter;
    FavoritePresenter presenter;
    LinearLayoutManager layoutManager;

    /**
     * Packs the arguments that onCreate reads back; a null tags array ends up there as an empty
     * tag list.
     */
    public static CollectionsDictFragment newInstance(String source, String[] tags) {
        Bundle args = new Bundle();

        args.putString("source", source);
        args.putStringArray("tags", tags);
        CollectionsDictFragment fragment = new CollectionsDictFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String source = null;
        String[] tags = new String[]{};

        if (getArguments() != null) {
            if (getArguments().containsKey("source")) {
                source = getArguments().getString("source");
            }
            if (getArguments().containsKey("tags")) {
                tags = getArguments().getStringArray("tags");
            }
        }

        // When tags were given, Arrays.asList hands the presenter a fixed-size view of the array;
        // a missing or empty array becomes a fresh empty ArrayList instead.
        List<String> tagList = new ArrayList<>();
        if (tags != null && tags.length > 0) {
            tagList = Arrays.asList(tags);
        }

        presenter = new FavoriteListPresenter(this, source, tagList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.collections_fragment_dict, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        refreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.collections_srlayout_offset));
        refreshLayout.setOnRefreshListener(this);
        indexBar = (IndexBar) root.findViewById(R.id.ib_indicator);
        indicatorText = (TextView) root.findViewById(R.id.tv_indicator);
        emptyLayout = (LinearLayout) root.findViewById(R.id.ll_dict_empty);
        emptyImage = (ImageView) root.findViewById(R.id.iv_collections_dict_img);
        emptyNote = (TextView) root.findViewById(R.id.tv_collections_dict_note);
        adapter = new CollectionsDictAdapter();
        // Needs a non-null container, because its context builds the layout manager and the
        // decoration, and the decoration starts with the sort type current at this point.
        layoutManager = new LinearLayoutManager(container.getContext());
        itemDecoration = new TitleItemDecoration(container.getContext(), sortType);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        // Starts the first load as soon as the views exist, showing the refresh spinner and
        // sending the current order to the presenter.
        onRefresh();
        indexBar.setOnIndexChangedListener(this);
        adapter.setOnItemLongClickListener(new DeleteDialogListener(this));
        adapter.setOnItemClickListener(new AdapterItemClickListener(this));
        addScrollListener();
        return root;
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new DictScrollListener(this));
    }

    @Override
    public void changeBySort(int type) {
        // Only a real change reaches the presenter. A type other than 101 or 102 is stored but
        // sends no order, and later refreshes then send nothing either.
        if (sortType != type) {
            sortType = type;
            if (101 == sortType) {
                presenter.setOrder(GetFavoritesOrder.SCORE_ASC_AND_CREATE_TIME_DESC);
            } else if (102 == sortType) {
                presenter.setOrder(GetFavoritesOrder.CREATE_TIME_DESC);
            }
        }
    }

    @Override
    public void reload() {
        onRefresh();
    }

    @Override
    public void onIndexChanged(String index, boolean success) {
        // findPosition returns -1 when no row matches; the list then stays where it is, but the
        // indicator still shows the touched index.
        int pos = presenter.findPosition(index);
        if (pos != -1) {
            layoutManager.scrollToPositionWithOffset(pos, 0);
        }
        indicatorText.setText(index);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    public void onRefresh() {
        setLoading(true);
        applyOrder();
    }

    /**
     * Refreshes by setting the order again: 101 sorts by ascending score, then newest first; 102
     * sorts by newest creation time; any other value sends nothing.
     */
    private void applyOrder() {
        switch (sortType) {
            case 101:
                presenter.setOrder(GetFavoritesOrder.SCORE_ASC_AND_CREATE_TIME_DESC);
                break;
            case 102:
                presenter.setOrder(GetFavoritesOrder.CREATE_TIME_DESC);
                break;
            default:
                break;
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (!loading && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(loading);
        } else {
            refreshLayout.setRefreshing(loading);
        }
    }

    @Override
    public void showMessage(@StringRes int messageRes) {
    }

    @Override
    public void setHasMore(boolean hasMore) {
        adapter.setHasMore(hasMore);
    }

    @Override
    public void showWarning(@StringRes int message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Besides the toast, the list area is replaced by the no-network image and note, and the index
     * bar is hidden.
     */
    @Override
    public void showError(Throwable e) {
        ErrorToastUtils.showError(getActivity(), e);
        showNoNetwork();
    }

    @Override
    public void showFavorites(List<Favorite> list) {
        adapter.setFavorites(list);
        adapter.notifyDataSetChanged();

        // The index bar gets data only in score mode, while the decoration always receives the
        // list.
        if (sortType == 101)
            indexBar.setIndexData(list);

        itemDecoration.setList(list);
        updateEmptyState(list);
    }

    /**
     * Alternative result path. It also pushes the current sort type into the adapter and the
     * decoration before they get the list, and it marks the adapter as having no more pages.
     */
    @Override
    public void showCategories(List<Favorite> list) {
        adapter.setFavorites(list);
        adapter.setSortType(sortType);
        itemDecoration.setSortType(sortType);
        itemDecoration.setList(list);
        adapter.setFavorites(list);
        indexBar.setIndexData(list);
        updateEmptyState(list);
        adapter.notifyDataSetChanged();
        setHasMore(false);
    }

    private void updateEmptyState(List<Favorite> list) {
        // An empty list swaps in the empty image and note and hides both the list and the index
        // bar. Otherwise the index bar shows only in mode 101, and any other sort type leaves its
        // visibility as it was.
        if (list.isEmpty()) {
            emptyImage.setImageResource(R.drawable.collections_dict_empty);
            emptyNote.setText(R.string.collections_dict_empty_note);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            indexBar.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (sortType == 101) {
                indexBar.setVisibility(View.VISIBLE);
            } else if (sortType == 102) {
                indexBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reuses the empty layout with a no-network image and text; the next result passed to
     * showFavorites or showCategories restores the views through updateEmptyState.
     */
    private void showNoNetwork() {
        emptyImage.setImageResource(R.drawable.collections_dict_nonetwork);
        emptyNote.setText(R.string.collections_dict_network_unavailable);
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        indexBar.setVisibility(View.GONE);
    }
}
