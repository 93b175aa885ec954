/*
 * Loads a paged list from a local source and a network source and shows it in a RecyclerView.
 * Subclasses supply both Observables plus functions that read the total, convert the result and
 * extract the item list. The constructor wraps the LoadMoreIntermediary in a header/footer adapter
 * and installs it. It also routes the footer's load-more trigger to a network request whose offset
 * is the number of items already held. All requests pass through observable: on success
 * updateQuery merges items and sets the footer, and on failure the footer, spinner and state view
 * change. The isQuerying, isNetworking and isLoadSuccess flags are shared across both sources.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.nd.hy.android.course.adapter.LoadMoreIntermediary;
import com.nd.hy.android.course.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.course.view.CommonStateView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 列表刷新和加载更多工具类
 */
public abstract class RefreshAndLoadMoreUtil<ObservableT, ObservableE> {

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * Optional full-page state view. Each show helper below skips it while it is null.
     */
    private CommonStateView mCommonStateView;
    /**
     * 生成LayoutManager
     */
    private RecyclerView.LayoutManager mLayoutManager;

    /***
     * 分页加载的limit的值
     */
    private int mLimit;

    /**
     * 列表适配器
     */
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;

    /**
     * 列表加载更多
     */
    private LoadMoreIntermediary mLoadMoreIntermediary;

    /**
     * Owns the list footer. Its LOADING state marks a load-more request in flight.
     */
    private RecyclerViewLoadMoreUtil mRvLoadMoreUtil;


    /**
     * 全部数据的总条数
     */
    private int mTotal;

    /**
     * 是否正在请求网络数据
     */
    private boolean isNetworking;

    /**
     * 是否正在查询数据库
     */
    private boolean isQuerying;

    /**
     * 是否加载成功过
     */
    private boolean isLoadSuccess;

    /**
     * 刷新组件
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView mRecyclerView;



    public RefreshAndLoadMoreUtil(Context context,
                                  RecyclerView recyclerView,
                                  RecyclerView.LayoutManager layoutManager,
                                  LoadMoreIntermediary loadMoreIntermediary,
                                  int limit) {
        mContext = context;
        mRecyclerView = recyclerView;
        mLayoutManager = layoutManager;
        mLoadMoreIntermediary = loadMoreIntermediary;
        mLimit = limit;
        // The adapter must exist before the footer helper is built, since that helper adds its
        // footer view to it.
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager,
                mLoadMoreIntermediary);
        mRvLoadMoreUtil = new RecyclerViewLoadMoreUtil(context, mRecyclerView,
                mRecyclerViewHeaderFooterAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewHeaderFooterAdapter);
        mRvLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 加载更多
                requestLoadMore();
            }
        });
    }

    /**
     * 设置刷新事件
     * @param swipeRefreshLayout 刷新组件
     */
    public void setRefreshView(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The full-page loading view appears only when nothing has loaded yet. Once
                    // content has been shown, the swipe spinner alone marks the refresh.
                    if (!isLoadSuccess) {
                        showLoading();
                    }
                    requestRefresh();
                }
            });
        }
    }

    /**
     * 状态控制
     * @param commonStateView
     */
    public void setCommonStateView(CommonStateView commonStateView) {
        mCommonStateView = commonStateView;
    }

    /**
     * 从数据库查询数据进行显示
     */
    public void query() {
        isQuerying = true;
        // The offset only matters for network results, so 0 is passed here.
        observable(getQueyObservable(), false, 0);
    }

    public void requestRefresh() {
        requestData(0);
    }

    private void requestLoadMore() {
        // The next page starts after the items already held. For example, 20 held items with a
        // limit of 10 request offset 20.
        requestData(mLoadMoreIntermediary.getItemCount());
    }

    /**
     * 请求网络数据
     * @param offset 分页加载的offset值
     */
    private void requestData(final int offset) {
        isNetworking = true;
        observable(getRequestObservable(offset, mLimit), true, offset);
    }

    private void observable(Observable<ObservableT> obsevable, final boolean isNetwork, final int offset) {
        // Subscription happens on the io scheduler, but map comes after observeOn, so getTotal and
        // mapObservableT run on the main thread and mTotal is written there.
        obsevable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ObservableT, ObservableE>() {
                    @Override
                    public ObservableE call(ObservableT itemObservableT) {
                        mTotal = getTotal(itemObservableT);
                        return mapObservableT(itemObservableT);
                    }
                })
                .subscribe(new Action1<ObservableE>() {
                               @Override
                               public void call(ObservableE entity) {
                                   // The source's in-flight flag is cleared first so the checks
                                   // that follow see it as finished. A network page at offset 0
                                   // replaces the list, and any other offset appends.
                                   overObservable(isNetwork);
                                   if (isNetwork) {
                                       if (offset != 0) {
                                           updateQuery(entity, isNetwork, true);
                                       } else {
                                           updateQuery(entity, isNetwork, false);
                                       }
                                       // Only network results stop the swipe spinner; a finished
                                       // local query leaves it as it is.
                                       setRefreshing(false);
                                   } else {
                                       updateQuery(entity, isNetwork, false);
                                   }

                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The failure page appears only if nothing has ever loaded and the
                                // other source is not still running. For example, a failed query
                                // while a network request is pending shows nothing and leaves the
                                // network outcome to decide.
                                overObservable(isNetwork);

                                //加载失败
                                if(!isLoadSuccess && !isNetworking && !isQuerying){
                                    showLoadFail();
                                }
                                if(isNetwork) {

                                    // Only a failed load-more moves the footer to LOAD_FAIL, where
                                    // a tap retries. A failed refresh leaves the footer unchanged.
                                    if (mRvLoadMoreUtil.getLoadState() == RecyclerViewLoadMoreUtil.BOTTOM_STATE_LOADING) {
                                        mRvLoadMoreUtil.setBottomState(RecyclerViewLoadMoreUtil.BOTTOM_STATE_LOAD_FAIL);
                                    }
                                    setRefreshing(false);
                                }
                            }
                        }
                );
    }

    private void updateQuery(ObservableE entity, boolean isNetwork, boolean isLoadMore) {
        // A null entity or a null item list changes nothing, not even the footer.
        if (entity != null) {
            List items = getItems(entity);
            if (items != null) {
                if (isLoadMore) {
                    mLoadMoreIntermediary.addItems(items);
                } else if (isNetwork || !isLoadSuccess) {
                    mLoadMoreIntermediary.setItems(items);
                    if (mLoadMoreIntermediary.getItemCount() == 0) {
                        showEmpty();
                    }else {
                        showContent();
                    }
                }
                // Set once and never cleared, so later failures never show the full-page failure
                // view.
                if(!isLoadSuccess) {
                    isLoadSuccess = true;
                }

                mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
                // Compares against the total from the latest response. For example, 20 items of 25
                // leave the footer idle for another page, while 25 of 25 show no more data. An
                // empty list with a total of 0 also shows no more data.
                if (mLoadMoreIntermediary.getItemCount() >= mTotal) {
                    // 显示加载全部
                    mRvLoadMoreUtil.setBottomState(RecyclerViewLoadMoreUtil.BOTTOM_STATE_NO_MORE_DATE);
                } else {
                    // 显示idle
                    mRvLoadMoreUtil.setBottomState(RecyclerViewLoadMoreUtil.BOTTOM_STATE_LOAD_IDLE);
                }
            }
        }
    }

    private void overObservable(boolean isNetwork) {
        if (isNetwork) {
            isNetworking = false;
        } else {
            isQuerying = false;
        }
    }

    private void setRefreshing(boolean refreshing) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    private void showLoading() {
        if (mCommonStateView != null) {
            mCommonStateView.showLoading();
        }
    }

    private void showEmpty() {
        if (mCommonStateView != null) {
            mCommonStateView.showEmpty();
        }
    }

    private void showLoadFail() {
        if (mCommonStateView != null) {
            mCommonStateView.showLoadFail();
        }
    }

    private void showContent() {
        if (mCommonStateView != null) {
            mCommonStateView.showContent();
        }
    }

    /**
     * Local source used by query. Its result goes through the same getTotal, mapObservableT and
     * getItems path as network results.
     */
    public abstract Observable<ObservableT> getQueyObservable();

    /**
     * Network page starting at offset, with the limit given to the constructor.
     */
    public abstract Observable<ObservableT> getRequestObservable(int offset, int limit);

    /**
     * Overall item count. The footer switches to no more data once the held item count reaches it.
     */
    public abstract int getTotal(ObservableT item);

    public abstract ObservableE mapObservableT(ObservableT item);

    /**
     * Returning null makes updateQuery ignore the whole result.
     */
    public abstract List getItems(ObservableE item);
}
