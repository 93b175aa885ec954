/*
 * Vote detail screen that shows a whole vote, or one option when detail_type is 2, in a local web
 * page. The page talks to native code through the presenter's JsHttpRequest bridge, and the
 * presenter reports back through the IVoteDetailView callbacks. updateVoteStatus sets the title
 * and shows the vote button only while the vote is ongoing. The collection callbacks keep
 * mFavoriteInfo and rebuild the options menu, whose collect item flips between collect and cancel.
 */
package com.nd.android.voteui.module.detail.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.voteui.R;
import com.nd.android.voteui.base.VoteBaseActivity;
import com.nd.android.voteui.module.detail.presenter.VoteDetailPresenter;
import com.nd.android.voteui.utils.PropertySp;

import utils.CollectUtils;

/**
 * 投票详情：网页显示投票（或一个选项，detail_type 为 2 时），网页经 JsHttpRequest 取投票信息；
 * 投票进行中时可去投票，菜单可分享、收藏
 */
public class VoteDetailActivity extends VoteBaseActivity implements IVoteDetailView {

    /** 投票详情网页 */
    public static final String DETAIL_URL = "file:///android_asset/webapp/vote/index.html";
    /**
     * Value of the detail_type extra that shows one option; any other value, including the default
     * 1, shows the whole vote.
     */
    private static final int DETAIL_TYPE_ITEM = 2;
    /** 投票状态：1、2 未开始，3 进行中，4 暂停，5 已结束（同投票列表） */
    private static final int STATUS_ONGOING = 3;
    private static final int MENU_SHARE = 1;
    private static final int MENU_COLLECT = 2;

    private VoteDetailPresenter mPresenter;
    private WebView mWebView;
    private Button mVoteBtn;
    private VoteInfo mVoteInfo;
    /**
     * Null until the presenter reports collection state, and again after a successful cancel;
     * while null the menu offers collect.
     */
    private CollectUtils.FavoriteInfo mFavoriteInfo;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_activity_detail);
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Missing extras default to a null vote id, item id 0 and type 1.
        String voteId = getIntent().getStringExtra("vote_id");
        long itemId = getIntent().getLongExtra("vote_item_id", 0);
        int detailType = getIntent().getIntExtra("detail_type", 1);

        // Created before the WebView is set up because it supplies both the JavaScript bridge and
        // the link handling.
        mPresenter = new VoteDetailPresenter(this, this).setVoteId(voteId).setItemId(itemId);
        mWebView = (WebView) findViewById(R.id.wv_vote_detail);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Exposes the bridge to the page under the name JsHttpRequest.
        mWebView.addJavascriptInterface(mPresenter.getJsCall(mWebView), "JsHttpRequest");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the presenter handled the link and the WebView does not
                // load it.
                return mPresenter.doOpenLink(url);
            }
        });
        mVoteBtn = (Button) findViewById(R.id.btn_vote_detail_vote);
        // Hidden until updateVoteStatus reports an ongoing vote.
        mVoteBtn.setVisibility(View.GONE);
        mVoteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the vote info arrives do nothing.
                if (mVoteInfo != null) {
                    VoteOperationActivity.start(VoteDetailActivity.this, mVoteInfo);
                }
            }
        });
        String page = detailType == DETAIL_TYPE_ITEM ? "item" : "vote";
        // For type 2, vote id v1 and item 5 this loads index.html?page=item&vote_id=v1&item_id=5;
        // a null vote id is appended as the text null.
        mWebView.loadUrl(DETAIL_URL + "?page=" + page + "&vote_id=" + voteId + "&item_id=" + itemId);
        // Collection state is fetched only for a whole vote, so in item mode the collect item
        // keeps its collect label.
        if (detailType != DETAIL_TYPE_ITEM) {
            mPresenter.doGetCollectionInfo();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Share is offered only when the stored flag vote_has_share_com is true; it defaults to
        // false.
        if (PropertySp.getInstance(this).getBoolean("vote_has_share_com", false)) {
            menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, R.string.vote_share);
        }
        // The label follows mFavoriteInfo; supportInvalidateOptionsMenu in the collection
        // callbacks rebuilds the menu so the label updates.
        menu.add(Menu.NONE, MENU_COLLECT, Menu.NONE,
                mFavoriteInfo != null && mFavoriteInfo.isFavorite() ? R.string.vote_collect_cancel : R.string.vote_collect);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SHARE) {
            mPresenter.doShare();
            return true;
        }
        if (item.getItemId() == MENU_COLLECT) {
            if (mFavoriteInfo != null && mFavoriteInfo.isFavorite()) {
                // Cancelling needs the favorite id from the earlier collection state.
                mPresenter.doCancelCollect(mFavoriteInfo.getFavId());
            } else {
                mPresenter.doCollect();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the WebView is destroyed.
        mPresenter.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void updateVoteStatus(VoteInfo voteInfo) {
        mVoteInfo = voteInfo;
        if (voteInfo != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(voteInfo.getTitle());
        }
        // Only status 3 shows the button; null info hides it.
        mVoteBtn.setVisibility(voteInfo != null && voteInfo.getStatus() == STATUS_ONGOING ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGeCollectionCallback(CollectUtils.FavoriteInfo info) {
        mFavoriteInfo = info;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onCancelCollectionCallback(CollectUtils.FavoriteInfo info, boolean resultValue) {
        // A failed cancel leaves the current state and menu unchanged.
        if (resultValue) {
            mFavoriteInfo = null;
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onDoCollectionCallback(CollectUtils.FavoriteInfo info, boolean resultValue) {
        // A failed collect likewise keeps the previous state.
        if (resultValue) {
            mFavoriteInfo = info;
            supportInvalidateOptionsMenu();
        }
    }
}
