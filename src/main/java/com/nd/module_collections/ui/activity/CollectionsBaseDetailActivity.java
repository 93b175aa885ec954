/*
 * Template base for favorite detail screens. onCreate builds the shared frame, inflates the
 * subclass's content layout, creates the FavoriteActionPresenter and then calls
 * onContentLayoutCreated, initViews and loadData in that order, so subclass views exist before any
 * data is bound. Subclasses fill the header and tag row through bindHeader and bindFavorite, and
 * the stored favorite is what the tag click handler later reads. A tags-refresh receiver is
 * registered on EventBus in onCreate and removed in onDestroy together with the presenter's
 * release.
 */
package com.nd.module_collections.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.favorite.FavoriteDetailView;
import com.nd.module_collections.ui.favorite.impl.FavoriteActionPresenter;
import com.nd.module_collections.ui.utils.ErrorToastUtils;
import com.nd.module_collections.ui.utils.FavoriteCache;
import com.nd.module_collections.ui.utils.FavoriteTipsUtils;
import com.nd.module_collections.ui.utils.ImageUtils;
import com.nd.smartcan.commons.util.helper.DateUtil;

/**
 * 收藏详情页的公共部分：标题栏（右上角“更多”）、来源头部（图标、标题、时间）、内容区、标签行；
 * 删除、转发经 FavoriteActionPresenter 完成。删除成功后带回 position 结束。
 */
public abstract class CollectionsBaseDetailActivity extends AppCompatActivity implements FavoriteDetailView.FavoriteMessageView {

    /**
     * EventBus event name under which TagsUpdateReceiver is registered for this activity's
     * lifetime.
     */
    static final String EVENT_REFRESH_TAGS = "action_refresh_collect_list";

    /**
     * Package-private so TagManageClickListener can read it at click time; null until a subclass
     * calls bindFavorite.
     */
    Favorite favorite;
    /**
     * Typed as the view-facing interface, created as FavoriteActionPresenter in onCreate and
     * released in onDestroy.
     */
    FavoriteDetailView presenter;

    private Toolbar toolbar;
    private FrameLayout contentLayout;
    private ImageView headerIcon;
    private TextView headerTitle;
    private TextView headerTime;
    private TextView tagsView;
    private TagsUpdateReceiver tagsUpdateReceiver;

    /** 内容区布局；0 表示没有（多媒体详情放附件视图） */
    @LayoutRes
    protected abstract int getContentLayoutId();

    protected abstract void initViews();

    protected abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_activity_detail_base);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.collections_detail);
        }
        findViewById(R.id.tv_detail_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog();
            }
        });
        headerIcon = (ImageView) findViewById(R.id.iv_detail_icon);
        headerTitle = (TextView) findViewById(R.id.tv_detail_title);
        headerTime = (TextView) findViewById(R.id.tv_detail_time);
        tagsView = (TextView) findViewById(R.id.tv_detail_tags);
        contentLayout = (FrameLayout) findViewById(R.id.fl_detail_content);
        // getContentLayoutId is called twice here, so it must return the same value on both calls;
        // with 0 the content area stays empty for the subclass to fill in onContentLayoutCreated.
        if (getContentLayoutId() != 0) {
            LayoutInflater.from(this).inflate(getContentLayoutId(), contentLayout, true);
        }
        // Created before the subclass hooks run, so initViews and loadData can already use it.
        presenter = new FavoriteActionPresenter(this);
        onContentLayoutCreated(contentLayout);
        initViews();
        loadData();
        tagsUpdateReceiver = new TagsUpdateReceiver(this);
        // Paired with unregisterReceiver in onDestroy, which runs only when the receiver was
        // created.
        EventBus.registerReceiver(tagsUpdateReceiver, EVENT_REFRESH_TAGS);
    }

    /**
     * 内容区建好之后、initViews 之前调用
     */
    protected void onContentLayoutCreated(FrameLayout contentLayout) {
    }

    @Override
    protected void onDestroy() {
        // The null checks cover an onCreate that stopped before these fields were assigned.
        if (tagsUpdateReceiver != null) {
            EventBus.unregisterReceiver(tagsUpdateReceiver);
        }
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow ends the screen without setting a result, so the list sees a
        // cancelled result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up views anywhere in the activity, header and content area alike.
     */
    public View findView(int id) {
        return findViewById(id);
    }

    public void setToolbarTitle(String title) {
        // Falls back to the Toolbar itself when no action bar is installed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        } else if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public View getContentLayout() {
        return contentLayout;
    }

    /**
     * 头部：来源图标、标题与收藏时间
     */
    public void bindHeader(String icon, String title, String time) {
        if (!TextUtils.isEmpty(icon)) {
            // An empty icon leaves whatever the header icon already shows.
            ImageUtils.displayCircleImage(headerIcon, icon);
        }
        headerTitle.setText(title == null ? "" : title);
        String dateStr = "";
        if (!TextUtils.isEmpty(time)) {
            // time is parsed and reformatted by DateUtil with the NOW_DATE pattern; a null result
            // is shown as empty text.
            dateStr = DateUtil.getStringToDateStr(time, DateUtil.NOW_DATE);
        }
        headerTime.setText(dateStr == null ? "" : dateStr);
    }

    /**
     * 记下当前显示的收藏，并显示它的标签
     */
    public void bindFavorite(Favorite favorite, Context context) {
        // Stored before binding tags, so the tag click handler reads the same object that is
        // shown.
        this.favorite = favorite;
        bindFavoriteTag(favorite);
    }

    /**
     * 标签行：开启标签功能时显示，点击进入标签管理
     */
    public void bindFavoriteTag(Favorite favorite) {
        // tagviewEnabled is a global switch; with it off the row is hidden even for a favorite
        // that has tags.
        if (!FavoriteTipsUtils.tagviewEnabled || favorite == null) {
            tagsView.setVisibility(View.GONE);
            return;
        }
        tagsView.setVisibility(View.VISIBLE);
        String tags = FavoriteTipsUtils.joinTags(favorite);
        // With no tags the row shows the menu label instead of empty text, so it still offers
        // something to tap.
        tagsView.setText(TextUtils.isEmpty(tags) ? getString(R.string.collections_menu_tags) : tags);
        // A new listener is set on every bind; it reads the favorite field when clicked, not the
        // argument passed here.
        tagsView.setOnClickListener(new TagManageClickListener(this, this));
    }

    /**
     * 右上角“更多”；各详情页弹出自己的操作框
     */
    protected void showMoreDialog() {
    }

    @Override
    public void showError(Throwable e) {
        ErrorToastUtils.showError(this, e);
    }

    @Override
    public void showMessage(@StringRes int strId) {
        Toast.makeText(this, strId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(@StringRes int strId) {
        // Warnings and messages look the same to the user: both are short toasts.
        Toast.makeText(this, strId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 收藏已删除：把位置带回列表（列表据此移除该行），并记入缓存供其他列表同步，然后结束
     */
    @Override
    public void showItem(Favorite deleted) {
        Intent data = new Intent();
        // Echoes the position the list put in the launching intent, or -1 when the extra was
        // absent.
        data.putExtra("position", getIntent().getIntExtra("position", -1));
        if (deleted != null) {
            // A null favorite still returns the position, but nothing is added to the cache.
            FavoriteCache.getInstance().addFavorite(deleted);
        }
        // The result is set before finish so the launching screen receives it in onActivityResult.
        setResult(RESULT_OK, data);
        finish();
    }
}
