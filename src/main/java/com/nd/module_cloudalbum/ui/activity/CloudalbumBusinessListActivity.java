/*
 * Shows the albums of one catalog in a pull-to-refresh list and lets the user switch catalog
 * through a popup anchored to the toolbar. onCreate reads the owner from the extras and, when the
 * catalog list comes from CatalogCache, picks the starting catalog by position. It then sets up
 * the toolbar, the views and the list in that order, and initList makes the first load.
 * AlbumListPresenter fetches albums by catalogId and answers through showAlbums or showError,
 * which replace the shared albums list the adapter displays. Reloads come from a swipe, a catalog
 * choice, every resume after the first, and the refresh_business_list bus event.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.sdk.operation.CatalogCache;
import com.nd.module_cloudalbum.ui.presenter.AlbumListPresenter;
import com.nd.module_cloudalbum.ui.callback.AlbumListView;
import com.nd.module_cloudalbum.ui.adapter.BusinessListAlbumDisplayAdapter;
import com.nd.module_cloudalbum.ui.util.ToastUtil;
import com.nd.module_cloudalbum.ui.widget.BusinessListAlbumClassPop;
import com.nd.module_cloudalbum.ui.widget.WrapContentLinearLayoutManager;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 相册分类-查看更多activity
 */
public class CloudalbumBusinessListActivity extends CloudalbumAnalyzeActivity implements SwipeRefreshLayout
        .OnRefreshListener, View.OnClickListener, AlbumListView.AlbumListListener {

    private Toolbar toolbar;
    private TextView classTextView;
    private TextView emptyTipsView;
    private RecyclerView recyclerView;
    private WrapContentLinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BusinessListAlbumDisplayAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initList, so it must be cleared and
     * refilled in place rather than reassigned.
     */
    private final List<Album> albums = new ArrayList<>();
    private AlbumListPresenter albumPresenter;
    /**
     * Page size the presenter is expected to return; a result shorter than this means there is
     * nothing more to load.
     */
    private static int pageSize = 20;
    private BusinessListAlbumClassPop classPopup;
    private final List<Catalog> catalogs = new ArrayList<>();
    private long catalogId;
    /**
     * Index into catalogs taken from the launch intent; it must be within range whenever catalogs
     * is non-empty, because onCreate and initViews index with it directly.
     */
    private int catalogPosition;
    private Drawable arrowDownDrawable;
    private Drawable arrowUpDrawable;
    private boolean isRtl;
    /**
     * Lets onResume skip the resume right after onCreate, since initList has already started a
     * load by then.
     */
    private boolean firstResume = true;

    public CloudalbumBusinessListActivity() {
    }

    /**
     * position selects the starting catalog and flag tells onCreate to take the catalog list from
     * CatalogCache; without the flag the catalog list stays empty and catalogId stays 0.
     */
    public static void start(Context context, int position, boolean flag, String owneruri, String ownertype) {
        Intent intent = new Intent(context, CloudalbumBusinessListActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", owneruri);
        intent.putExtra("cloudalbum_key_owner_type", ownertype);
        intent.putExtra("catalog_position", position);
        intent.putExtra("key_from_cache", flag);
        context.startActivity(intent);
    }

    private void initViews() {
        classTextView = (TextView) findViewById(R.id.tv_class);
        classTextView.setOnClickListener(this);
        // With no cached catalogs the class label keeps its layout text.
        if ((catalogs != null) && !catalogs.isEmpty()) {
            classTextView.setText(catalogs.get(catalogPosition).getTitle());
        }

        emptyTipsView = (TextView) findViewById(R.id.tv_empty_tips);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_albums);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));
        layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public void onScrollStateChanged(RecyclerView view, int i) {
                super.onScrollStateChanged(view, i);
            }

            public void onScrolled(RecyclerView view, int i, int j) {
                super.onScrolled(view, i, j);
            }
        });
        // A language type of "default" defers to the system locale, where the check also needs API
        // 17 or later. Any other value is tested directly, so "ar" or "ar-SA" both give
        // right-to-left, and isRtl later decides which side the popup arrow is drawn on.
        String appLanguageType = AppFactory.instance().getAppLanguageType();
        if (appLanguageType.equals("default")) {
            isRtl = Locale.getDefault().getLanguage().contains("ar") && Build.VERSION.SDK_INT >= 17;
        } else {
            isRtl = appLanguageType.contains("ar");
        }

    }

    private void initList() {
        // getAlbumOwner reads ownerUri and ownerType, so this must run after onCreate has read
        // them from the intent.
        adapter = new BusinessListAlbumDisplayAdapter(this, albums, getAlbumOwner());
        recyclerView.setAdapter(adapter);
        albumPresenter = new AlbumListPresenter(this);
        // The spinner is switched on before the request; showAlbums or showError turns it off.
        swipeRefreshLayout.setRefreshing(true);
        adapter.setFooterState(0);
        adapter.setListener(new BusinessListAlbumDisplayAdapter.OnAlbumClickListener() {
            public void onAlbumClick(View view, int position, long albumId) {
                // albums.get(position) reads the shared list, so position must match what the
                // adapter is currently showing.
                CloudalbumBusinessPhotoListActivity.start(CloudalbumBusinessListActivity.this, albums.get
                        (position), catalogId, albumId, position, getAlbumOwner());
            }
        });
        loadAlbums();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * The popup, its listeners and both arrow drawables are built once on first use and reused.
     * Each call sets the up arrow on the start side (left when isRtl, right otherwise), and the
     * dismiss listener puts the down arrow back on the same side.
     */
    private void showClassPopup() {
        if (classPopup == null) {
            arrowDownDrawable = CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_down_normal);
            arrowUpDrawable = CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_top_normal);
            classPopup = new BusinessListAlbumClassPop(toolbar);
            classPopup.setData(catalogs);
            classPopup.setClassItemClickListener(new BusinessListAlbumClassPop.OnClassItemClickListener() {

                // Picking a catalog only changes catalogId and reloads; catalogPosition is not
                // updated.
                public void onClassItemClick(Catalog catalog) {
                    classTextView.setText(catalog.getTitle());
                    catalogId = catalog.getCatalog_id();
                    swipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
            classPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    if (isRtl) {
                        classTextView.setCompoundDrawablesWithIntrinsicBounds(arrowDownDrawable, null, null,
                                null);
                    } else {
                        classTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);
                    }
                }
            });
        }
        if (isRtl) {
            classTextView.setCompoundDrawablesWithIntrinsicBounds(arrowUpDrawable, null, null, null);
        } else {
            classTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);
        }
        classPopup.show();
    }

    /**
     * Sends catalogId as a decimal string; before initList has created the presenter, this does
     * nothing.
     */
    public void loadAlbums() {
        if (albumPresenter != null) {
            albumPresenter.loadAlbumList(catalogId + "");
        }
    }

    @Override
    public void showError(String s) {
        ToastUtil.showToast(this, s);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showAlbums(List<Album> list) {
        // On an empty result the previous albums stay in the list but the recycler is hidden
        // behind the empty tip.
        if ((list == null) || list.isEmpty()) {
            emptyTipsView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        } else {
            // Footer state 2 when the page is short, 0 otherwise: 12 albums gives 2 and 20 albums
            // gives 0.
            if (list.size() < pageSize) {
                adapter.setFooterState(2);
            } else {
                adapter.setFooterState(0);
            }
            emptyTipsView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            // Each load replaces the whole list rather than appending a page.
            albums.clear();
            albums.addAll(list);
            adapter.setAlbums(albums);
        }
    }

    @Override
    public AlbumOwner getAlbumOwner() {
        return AlbumOwner.build(ownerUri, ownerType);
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void registerEventReceiver() {
        // Registered in onCreate and removed in onDestroy, so events are received for the
        // activity's whole lifetime.
        EventBus.registerReceiver(refreshReceiver, "refresh_business_list", "need_refresh_business_list_when_resume");
    }

    /**
     * Listens on two event names but acts only on refresh_business_list; events are ignored once
     * the activity is finishing.
     */
    private final EventReceiver refreshReceiver = new EventReceiver() {
        @Override
        public void onEvent(String s, Object o) {
            if ((CloudalbumBusinessListActivity.this != null) && !(CloudalbumBusinessListActivity.this.isFinishing())) {
                if (!TextUtils.isEmpty(s)) {
                    if ("refresh_business_list".equals(s)) {
                        onRefresh();
                    }
                }
            }
        }
    };

    public void unregisterEventReceiver() {
        EventBus.unregisterReceiver(refreshReceiver);
    }

    public void onBackPressed() {
        finish();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_class) {
            showClassPopup();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cloudalbum_activity_business_class);
        if (getIntent() != null) {
            Intent intent = getIntent();
            ownerUri = intent.getStringExtra("cloudalbum_key_owner_uri");
            ownerType = intent.getStringExtra("cloudalbum_key_owner_type");
            catalogPosition = intent.getIntExtra("catalog_position", 0);
            boolean flag = intent.getBooleanExtra("key_from_cache", false);
            if (flag) {
                List<Catalog> tempCatalogs = CatalogCache.getInstance().getCatalogs();
                if ((tempCatalogs != null) && !tempCatalogs.isEmpty()) {
                    catalogs.addAll(tempCatalogs);
                }
            }
            if ((catalogs != null) && !catalogs.isEmpty()) {
                catalogId = catalogs.get(catalogPosition).getCatalog_id();
            }
        }
        // The receiver is registered before the views exist, so a refresh event in this window
        // would reach onRefresh before adapter is set.
        registerEventReceiver();
        initToolbar();
        // initViews must come before initList, which uses recyclerView and swipeRefreshLayout.
        initViews();
        initList();
    }

    protected void onDestroy() {
        super.onDestroy();
        unregisterEventReceiver();
    }

    /**
     * The home button finishes the activity, and the item is still passed on to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onRefresh() {
        BusinessListAlbumDisplayAdapter displayAdapter = adapter;
        // Resets the footer to state 0 before reloading; showAlbums sets it again from the result
        // size.
        displayAdapter.setFooterState(0);
        loadAlbums();
    }

    public void onResume() {
        super.onResume();
        // Later resumes, such as returning from the photo list, reload so edits made elsewhere
        // show up.
        if (firstResume) {
            firstResume = false;
        } else {
            onRefresh();
        }
    }

}
