/*
 * Shows the current user's hot history as a paged list and returns the entry the user picks to the
 * caller. Pull-to-refresh and reaching the last row both go through loadHistory, which fetches a
 * page in the background, and its callback appends the rows and updates the shared flags.
 * loadState, loading and refreshing are read by the listeners and written by the callback, and
 * onLoadComplete always clears the last two. Choosing an entry sets a RESULT_OK intent carrying
 * the time text and timestamp, then finishes half a second later.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.MyHistoryAdapter;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeUtil;
import com.nd.android.weiboui.utils.common.ToastHelper;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import utils.EventAspect;

public class MyHistoryListActivity extends WeiboInfoBaseActivity {
    private static final String TAG = MyHistoryListActivity.class.getName();

    private PullToRefreshListView pullListView;
    private MyHistoryAdapter adapter;
    /**
     * 0 means more pages may exist and 1 means the last reply was short; at 1 the last-item
     * listener stops loading until a pull refresh resets it to 0.
     */
    private volatile int loadState = 0;
    /**
     * True from a pull refresh until that load completes; it makes the fetch start at offset 0 and
     * makes the result replace the adapter's rows.
     */
    private boolean refreshing;
    /**
     * Set while a request is in flight so that repeated last-item events cannot start overlapping
     * loads.
     */
    private boolean loading;
    private View footerView;
    private int page;
    /**
     * Rows asked for per request; a reply with fewer rows is taken as the end of the list.
     */
    private final int pageSize = 20;
    private int listType;
    private String scopeType;
    private String scopeId;

    @Override
    protected int getLayoutId() {
        return R.layout.weibo_activity_history_select_mine;
    }

    @Override
    protected void initData() {
        // Defaults to 0 and is passed both to the adapter and, as a string, to every history
        // request.
        listType = getIntent().getIntExtra("my_history_listtype", 0);
        // Scope type and id may stay null and are forwarded unchanged to the service.
        scopeType = MicroblogScopeUtil.getStringExtraOr(getIntent(), "scope_type", null);
        scopeId = MicroblogScopeUtil.getStringExtraOr(getIntent(), "scope_id", null);
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.weibo_toolbar_title_myhistory);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        pullListView = (PullToRefreshListView) findViewById(R.id.myhistory_lv);

        // The footer is added as a non-selectable row and is shown only while another full page
        // may follow.
        footerView = LayoutInflater.from(this).inflate(R.layout.weibo_list_footer, null);
        pullListView.getRefreshableView().addFooterView(footerView, null, false);
        // The adapter is built with listType, so initData must have run before this point.
        adapter = new MyHistoryAdapter(this, null, listType);
        pullListView.setAdapter(adapter);

    }

    @Override
    protected void initListeners() {
        pullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Example: a reply of 20 rows keeps loadState at 0, so reaching the end loads
                // again; a reply of 13 sets it to 1 and the list stops here.
                if (loadState != 1 && !loading) {
                    loadHistory();
                }
            }
        });

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Emptying the list and resetting the counters before loading makes the next fetch
                // use offset 0.
                adapter.clearData();
                loadState = 0;
                refreshing = true;
                page = 0;
                loadHistory();
            }
        });

        // Image loading is paused while the list is flung but not during a normal scroll.
        pullListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, null));

        adapter.setOnChooseListener(new MyHistoryAdapter.OnChooseListener() {
            @Override
            public void onChoose(long timestramp, String timeText) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("history_select_timetext", timeText);
                resultIntent.putExtra("history_select_timestamp", timestramp);
                setResult(RESULT_OK, resultIntent);

                // The result is already set, so the delay changes only when the screen closes; the
                // overridden finish still plays the exit animation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);

            }
        });
    }

    @Override
    protected void onPageReady() {
        pullListView.showRefreshView();
        // Entering the refreshing state is what starts the first page load through the refresh
        // listener.
        pullListView.setRefreshing(false);
        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_my_history", null);
    }



    // Loads the first page on refresh, otherwise the next page after the loaded items
    private void loadHistory() {
        loading = true;
        postCommand(new RequestCommand() {
            @Override
            public Object execute() throws Exception {
                return fetchHotHistory();
            }

            public HotEarliestList fetchHotHistory() throws DaoException {
                // The offset is 0 on refresh, otherwise the number of rows already held; with 40
                // rows loaded, the next request asks for rows from offset 40, 20 at a time.
                return refreshing ? MicroblogServiceFactory.INSTANCE.getMicroblogHotService()
                        .getUsrHotHistory(WeiboUtils.getCurrentUid() + "", listType + "", 0, pageSize, scopeType, scopeId)
                        : MicroblogServiceFactory.INSTANCE.getMicroblogHotService()
                                .getUsrHotHistory(WeiboUtils.getCurrentUid() + "", listType + "", adapter.getData().size(), pageSize, scopeType,
                                        scopeId);
            }
        }, new CommandCallback() {
            @Override
            public void onSuccess(Object arg0) {
                handleResult((HotEarliestList) arg0);
            }

            public void handleResult(HotEarliestList historyData) {
                // Clearing again on success makes the refreshed first page replace whatever the
                // adapter holds when the reply arrives.
                if (refreshing) {
                    adapter.clearData();
                }

                // A null reply leaves the rows, the footer and loadState unchanged, but the load
                // is still marked complete.
                if (historyData != null) {
                    adapter.appendData(historyData.getItems());
                    if (historyData.getItems().size() < pageSize) {
                        footerView.setVisibility(View.GONE);
                        loadState = 1;
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                        page++;
                    }
                }
                onLoadComplete();
            }

            @Override
            public void onFail(Exception e) {
                // loadState is left as it was on failure, so scrolling to the last row again
                // retries the same offset.
                ToastHelper.showError(MyHistoryListActivity.this, e);
                onLoadComplete();
            }
        });
    }

    /**
     * Called by both callback branches; it stops the pull spinner and clears both flags so the
     * next refresh or load-more can start.
     */
    private void onLoadComplete() {
        pullListView.onRefreshComplete();
        this.refreshing = false;
        this.loading = false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        closeActivity();
        return true;
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Every exit, including the delayed one after a choice and up navigation, leaves with the same
     * exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.exit_my_history_select);
    }
}
