/*
 * Shows the course-introduction Q&A list in a RecyclerView with paging, pull-to-refresh and
 * full-screen loading, empty and failure states. afterCreate builds the footer, the views, the
 * state manager and the listeners in that order, then requests page 0. remoteData fetches pages of
 * 15 through ClientApi and, on success, replaces the list for page 0 or appends to it for later
 * pages. The scroll listener calls loadMore once the end of the list is reached, and isLoading
 * blocks overlapping requests. isFirstLoad decides between full-screen state views and footer or
 * message feedback.
 */
package com.nd.sdp.ele.act.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.ele.act.R;
import com.nd.sdp.ele.act.model.CourseIntroQaItem;
import com.nd.sdp.ele.act.model.CourseIntroQaList;
import com.nd.sdp.ele.act.service.impl.ServiceManager;
import com.nd.sdp.ele.act.view.adapter.SelectCourseIntroAdapter;
import com.nd.sdp.ele.act.view.base.BaseActivity;
import com.nd.sdp.ele.act.view.widget.CustomLoadFailView;
import com.nd.sdp.ele.act.view.widget.RecycleViewDivider;
import com.nd.sdp.ele.act.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SelectCourseIntroActivity extends BaseActivity {
    private static final String LOG = SelectCourseIntroActivity.class.getName();
    private static final int PAGE_SIZE = 15;
    private ImageView ivHeaderLeft;
    /**
     * Last visible adapter position seen by the scroll listener; callbacks where it has not moved
     * are skipped.
     */
    private int lastItemPostion;
    private LinearLayout layoutFooter;
    private View footerView;
    private SelectCourseIntroAdapter mCentreAdapter;
    private LinearLayoutManager mLayoutManager;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private RetryListener mRetryListener;
    private StateViewManager mStateViewManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressBar pbFooter;
    private RecyclerView rvSelectCourseIntro;
    private TextView tvFooter;
    /**
     * Backing list shared with mCentreAdapter; remoteData changes it in place and then hands it to
     * the adapter again.
     */
    private List<CourseIntroQaItem> listCourseIntroQaItems;
    /**
     * Total reported by the server, refreshed on each successful response; paging stops once the
     * list holds this many items.
     */
    private long totalCount;
    /**
     * Set before a load-more request and cleared when a page arrives or the request fails, so
     * another scroll cannot start a second fetch in the meantime.
     */
    private boolean isLoading;
    /**
     * Stays true until a response with a positive total; while it is true, results are shown
     * through the full-screen state views.
     */
    private boolean isFirstLoad;

    public SelectCourseIntroActivity() {
        this.listCourseIntroQaItems = new ArrayList<>();
        this.totalCount = 0;
        this.isLoading = false;
        this.lastItemPostion = 0;
        this.isFirstLoad = true;
        if (Boolean.FALSE.booleanValue()) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SelectCourseIntroActivity.class));
    }

    protected int getLayoutId() {
        return R.layout.activity_select_course_introduction;
    }

    /**
     * The order matters: the footer must exist before initView adds it to the adapter,
     * mSwipeRefreshLayout must be found before the state manager wraps it, and mStateViewManager
     * must exist before remoteData's callbacks use it.
     */
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initFooterView();
        initView();
        initStateViewManager();
        bindListener();
        remoteData(0);
    }

    private void initStateViewManager() {
        this.mRetryListener = new RetryListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Shows the loading view and starts again from page 0, which replaces any partial list
            // on success.
            public void onRetry() {
                SelectCourseIntroActivity.this.mStateViewManager.showLoading();
                SelectCourseIntroActivity.this.remoteData(0);
            }
        };
        // Wraps the refresh layout so the loading, empty and failure layouts take its place; the
        // failure view is given mRetryListener.
        this.mStateViewManager = StateViewManager.with(this.mSwipeRefreshLayout).loadFail(new CustomLoadFailView(this, R.layout.eleact_network_error, this.mRetryListener)).empty(R.layout.eleact_data_empty).loading(R.layout.eleact_page_loading).build();
        this.mStateViewManager.showLoading();
    }

    private void initFooterView() {
        this.footerView = LayoutInflater.from(this).inflate(R.layout.eleact_course_intro_footer_view, null);
        this.tvFooter = (TextView) this.footerView.findViewById(R.id.tv_foot_message);
        this.pbFooter = (ProgressBar) this.footerView.findViewById(R.id.pb_foot_loader);
        this.layoutFooter = (LinearLayout) this.footerView.findViewById(R.id.footer_view);
    }

    private void initView() {
        this.ivHeaderLeft = (ImageView) findViewById(R.id.iv_header_left);
        this.mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        this.mSwipeRefreshLayout.setColorSchemeColors(new int[]{getResources().getColor(R.color.color14)});
        this.mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.color7));
        this.rvSelectCourseIntro = (RecyclerView) findViewById(R.id.rv_select_course_intro);
        this.mLayoutManager = new LinearLayoutManager(this, 1, false);
        this.mCentreAdapter = new SelectCourseIntroAdapter(this, this.listCourseIntroQaItems);
        // mCentreAdapter's items are shown through this wrapper, which also carries the footer;
        // the scroll listener reads the wrapper's header and item counts.
        this.mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(this.mLayoutManager, this.mCentreAdapter);
        this.mRecyclerViewHeaderFooterAdapter.addFooter(this.footerView);
        this.rvSelectCourseIntro.setLayoutManager(this.mLayoutManager);
        this.rvSelectCourseIntro.setAdapter(this.mRecyclerViewHeaderFooterAdapter);
        this.rvSelectCourseIntro.addItemDecoration(new RecycleViewDivider(this, 0, 40, getResources().getColor(R.color.color10)));
    }

    private void bindListener() {
        this.ivHeaderLeft.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onClick(View v) {
                SelectCourseIntroActivity.this.finish();
            }
        });
        this.rvSelectCourseIntro.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItem = SelectCourseIntroActivity.this.mLayoutManager.findLastVisibleItemPosition();
                // The position just past the headers and data rows; with no headers and 15 rows
                // this is 15.
                int totalItemCount = SelectCourseIntroActivity.this.mRecyclerViewHeaderFooterAdapter.getIntermediaryItemCount() + SelectCourseIntroActivity.this.mRecyclerViewHeaderFooterAdapter.getHeaderCount();
                // Before the first successful load, every callback is processed. After that, a
                // callback whose last visible position equals the stored one returns early, so
                // repeated scrolling on the same row does not run the checks again.
                if (SelectCourseIntroActivity.this.isFirstLoad) {
                    SelectCourseIntroActivity.this.lastItemPostion = lastVisibleItem;
                } else if (SelectCourseIntroActivity.this.lastItemPostion == lastVisibleItem) {
                    return;
                } else {
                    SelectCourseIntroActivity.this.lastItemPostion = lastVisibleItem;
                }
                // More is loaded only when scrolling down, the last visible position has reached
                // that count, fewer items are held than the server total, and no request is
                // running. For example, with 15 of 40 items and position 15 visible, page 1 is
                // requested.
                if (dy > 0 && lastVisibleItem >= totalItemCount && ((long) SelectCourseIntroActivity.this.listCourseIntroQaItems.size()) < SelectCourseIntroActivity.this.totalCount && !SelectCourseIntroActivity.this.isLoading) {
                    SelectCourseIntroActivity.this.isLoading = true;
                    SelectCourseIntroActivity.this.loadMore();
                }
            }
        });
        this.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onRefresh() {
                // The spinner stays shown until a callback clears it; page 0 replaces the list
                // when it returns.
                SelectCourseIntroActivity.this.mSwipeRefreshLayout.setRefreshing(true);
                SelectCourseIntroActivity.this.remoteData(0);
            }
        });
    }

    private void remoteData(final int page) {
        // The page size of 15 here must match the divisor in loadMore, or page numbers will skip
        // or repeat items.
        ServiceManager.INSTANCE.getClientApi().getSelectCourseIntro(page, 15).compose(applyIoSchedulers()).subscribe(new Action1<CourseIntroQaList>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void call(CourseIntroQaList courseIntroQaList) {
                // A null body counts as empty only on the first load; later ones are ignored.
                if (courseIntroQaList == null) {
                    if (SelectCourseIntroActivity.this.isFirstLoad) {
                        SelectCourseIntroActivity.this.mStateViewManager.showEmpty();
                    }
                    return;
                }
                SelectCourseIntroActivity.this.totalCount = courseIntroQaList.getTotalCount();
                // On the first load, a total of zero or less shows the empty view instead of the
                // list.
                if (SelectCourseIntroActivity.this.totalCount <= 0 && SelectCourseIntroActivity.this.isFirstLoad) {
                    SelectCourseIntroActivity.this.mStateViewManager.showEmpty();
                    return;
                }
                // Page 0 comes from start-up, retry or refresh, so it replaces the current items
                // instead of adding to them.
                if (page == 0) {
                    SelectCourseIntroActivity.this.listCourseIntroQaItems.clear();
                }
                SelectCourseIntroActivity.this.listCourseIntroQaItems.addAll(courseIntroQaList.getListCourseIntroQaItems());
                SelectCourseIntroActivity.this.isLoading = false;
                if (SelectCourseIntroActivity.this.isFirstLoad) {
                    SelectCourseIntroActivity.this.mStateViewManager.showContent();
                    SelectCourseIntroActivity.this.isFirstLoad = false;
                }
                // The loading footer is hidden first; showNoMoreViewIfNeed then shows it again
                // with the no-more text once every item is loaded.
                SelectCourseIntroActivity.this.hideFooterLoading();
                SelectCourseIntroActivity.this.showNoMoreViewIfNeed();
                SelectCourseIntroActivity.this.mSwipeRefreshLayout.setRefreshing(false);
                // The same list goes back to the adapter, and the wrapper is notified because it
                // is the adapter set on the RecyclerView.
                SelectCourseIntroActivity.this.mCentreAdapter.setmDatas(SelectCourseIntroActivity.this.listCourseIntroQaItems);
                SelectCourseIntroActivity.this.mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void call(Throwable throwable) {
                Log.e(SelectCourseIntroActivity.LOG, String.valueOf(throwable.getMessage()));
                // Before any content is shown, the full-screen failure view with its retry is
                // used. After that, a message and a bare footer appear, and the loaded items stay
                // visible.
                if (SelectCourseIntroActivity.this.isFirstLoad) {
                    SelectCourseIntroActivity.this.mStateViewManager.showLoadFail();
                } else {
                    SelectCourseIntroActivity.this.showMessage(R.string.eleact_net_err_hint);
                    SelectCourseIntroActivity.this.showNetworkErrorViewIfNeed();
                }
                SelectCourseIntroActivity.this.mSwipeRefreshLayout.setRefreshing(false);
                // Cleared so that a later scroll can try the same page again.
                SelectCourseIntroActivity.this.isLoading = false;
            }
        });
    }

    /**
     * The page number is the number of items held divided by 15; for example, 30 items request
     * page 2, the third page when pages start at 0.
     */
    private void loadMore() {
        int currentCount = this.listCourseIntroQaItems.size();
        if (((long) currentCount) < this.totalCount) {
            showFooterLoading();
            remoteData(currentCount / 15);
        }
    }

    private void showFooterLoading() {
        this.layoutFooter.setVisibility(View.VISIBLE);
        this.pbFooter.setVisibility(View.VISIBLE);
        this.tvFooter.setVisibility(View.VISIBLE);
    }

    private void hideFooterLoading() {
        // INVISIBLE, unlike GONE, keeps the footer's space at the end of the list.
        this.layoutFooter.setVisibility(View.INVISIBLE);
    }

    private void showNoMoreViewIfNeed() {
        // Runs only when every item the server reported is held and the list is not empty, for
        // example 40 of 40.
        if (((long) this.listCourseIntroQaItems.size()) >= this.totalCount && this.listCourseIntroQaItems.size() != 0) {
            this.layoutFooter.setVisibility(View.VISIBLE);
            this.pbFooter.setVisibility(View.GONE);
            this.tvFooter.setText(R.string.eleact_course_intro_nomore_data);
        }
    }

    private void showNetworkErrorViewIfNeed() {
        // After a failed load-more, the footer stays visible with both the progress bar and the
        // text hidden.
        this.layoutFooter.setVisibility(View.VISIBLE);
        this.pbFooter.setVisibility(View.GONE);
        this.tvFooter.setVisibility(View.GONE);
    }
}
