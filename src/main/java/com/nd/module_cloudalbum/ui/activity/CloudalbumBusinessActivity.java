/*
 * Shows an organisation's album catalogs in a two-column grid with pull-to-refresh. onCreate wires
 * the views and adapter, then asks CatalogPresenter for catalogs. The presenter answers through
 * showCatalogs or showCatalogError, which stop the spinner and toggle the empty view. Tapping a
 * catalog copies the current list into CatalogCache and opens the list screen at that position, so
 * the two screens share the list through the cache rather than through the intent. getAlbumOwner
 * builds a new owner from ownerUri and ownerType on every call.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.sdk.operation.CatalogCache;
import com.nd.module_cloudalbum.ui.adapter.BusinessAlbumDisplayAdapter;
import com.nd.module_cloudalbum.ui.callback.CatalogView;
import com.nd.module_cloudalbum.ui.presenter.CatalogPresenter;
import com.nd.module_cloudalbum.ui.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单位（机构）相册首页：相册分类的网格，点一个分类进入该分类的相册列表
 */
public class CloudalbumBusinessActivity extends CloudalbumAnalyzeActivity implements CatalogView.CatalogListener,
        SwipeRefreshLayout.OnRefreshListener {

    private static final int SPAN_COUNT = 2;

    /**
     * One list instance is shared with the adapter and refilled in place, so clearing and adding
     * here changes what the grid shows.
     */
    private final List<Catalog> catalogs = new ArrayList<>();
    private BusinessAlbumDisplayAdapter adapter;
    private CatalogPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;

    /**
     * 打开单位相册首页
     */
    public static void start(Context context, String ownerUri, String ownerType) {
        Intent intent = new Intent(context, CloudalbumBusinessActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_business);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        emptyView = (TextView) findViewById(R.id.tv_empty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_catalogs);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_catalogs);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        adapter = new BusinessAlbumDisplayAdapter(this, catalogs, getAlbumOwner());
        adapter.setItemClickListener(new BusinessAlbumDisplayAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View v, int position) {
                // 分类列表经缓存交给列表页，列表页按位置取当前分类
                CatalogCache.getInstance().setCatalogs(new ArrayList<>(catalogs));
                // A copy goes into the cache, so a later refresh that clears catalogs does not
                // change what the list screen reads.
                CloudalbumBusinessListActivity.start(CloudalbumBusinessActivity.this, position, true, ownerUri, ownerType);
            }
        });
        recyclerView.setAdapter(adapter);

        presenter = new CatalogPresenter(this);
        // The spinner is turned on by hand for the first load, because the refresh listener fires
        // only on a user pull.
        refreshLayout.setRefreshing(true);
        presenter.loadCatalogs(null);
    }

    @Override
    public void onRefresh() {
        presenter.loadCatalogs(null);
    }

    @Override
    public void showCatalogs(List<Catalog> catalogList) {
        refreshLayout.setRefreshing(false);
        catalogs.clear();
        // A null list from the presenter counts as empty and shows the empty view.
        if (catalogList != null) {
            catalogs.addAll(catalogList);
        }
        adapter.setCatalogs(catalogs);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(catalogs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCatalogError(String error) {
        refreshLayout.setRefreshing(false);
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(this, error);
        }
        // On error the catalogs already shown are kept; the empty view appears only if none were
        // loaded before.
        emptyView.setVisibility(catalogs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public AlbumOwner getAlbumOwner() {
        return AlbumOwner.build(ownerUri, ownerType);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onRefresh();
        }
        super.onDestroy();
    }
}
