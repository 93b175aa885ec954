/*
 * Presenter behind the collections list. It loads pages of PAGE_SIZE items from the
 * CollectionService on the io scheduler, handles the result on the ui scheduler, and tells the
 * View whether to replace the list or append to it. mPageNo is reset to 0 by start and
 * onRefreshing and rises only after a non-empty result, and page 0 is what marks a replace rather
 * than an append. Every request is added to one CompositeSubscription, which unSubscribe clears.
 */
package com.nd.ele.collection.view.my;

import com.nd.ele.collection.R;
import com.nd.ele.collection.data.CollectionInfo;
import com.nd.ele.collection.data.CollectionList;
import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.ele.collection.view.base.schedulers.BaseSchedulerProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 我的收藏列表presenter
 */
public class MyCollectionListPresenter implements MyCollectionListContract.Presenter {

    private final DataLayer.CollectionService mCollectionService;

    private final MyCollectionListContract.View mView;

    private final BaseSchedulerProvider mSchedulerProvider;

    private final CompositeSubscription mSubscriptions;

    private static final int PAGE_SIZE = 20;    // 列表的分页大小
    private int mPageNo;    // 始终指向下一页页码，下拉刷新或主动触发刷新会重定向为第0页
    private int mTotalCount; // 总记录数，需要每次查询为的数据后才能更新


    public MyCollectionListPresenter(DataLayer.CollectionService Service,
                                     MyCollectionListContract.View view, BaseSchedulerProvider schedulerProvider) {
        this.mCollectionService = Service;
        this.mView = view;
        this.mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        // Only start shows the full-screen loading view. A swipe refresh relies on the swipe
        // spinner instead.
        mView.setLoadingIndicator(true);
        mPageNo = 0;
        getMyCollectionList();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear() unsubscribes the pending requests but leaves the composite usable, so the
            // same presenter can start new requests afterwards.
            mSubscriptions.clear();
        }
    }

    @Override
    public void onRefreshing() {
        mPageNo = 0;
        getMyCollectionList();
    }

    @Override
    public void onLoadingMore(int listItemSize) {
        // Example: with 20 items shown and a total of 45, the next page is fetched, while 45 of 45
        // just hides the footer. Before any successful load mTotalCount is 0, so no page is
        // requested.
        if (listItemSize < mTotalCount) {
            mView.setLoadingMoreIndicator(true);
            getMyCollectionList();
        } else {
            mView.setLoadingMoreIndicator(false);
        }
    }

    /**
     * 获取我的收藏列表
     */
    private void getMyCollectionList() {
        Subscription subscription = mCollectionService.getMyCollectionList(null, mPageNo, PAGE_SIZE)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<CollectionList>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(CollectionList collectionList) {
                        // This runs first for every result, and through the view it also stops the
                        // swipe spinner and the load-more footer.
                        mView.setLoadingIndicator(false);
                        // A total of zero or less counts as empty even if items came back. The
                        // empty tip is shown, and mPageNo is not advanced.
                        if (isCollectionListEmpty(collectionList)) {
                            mView.showEmptyView(R.string.ele_collect_my_collect_list_empty);
                        } else {
                            List<CollectionInfo> newList = collectionList.getItems();
                            newList = (newList == null ? new ArrayList<CollectionInfo>() : newList);
                            mTotalCount = collectionList.getTotal();
                            // This is decided from mPageNo before the increment: page 0 replaces
                            // the list and any later page appends to it.
                            if (isLoadingMore()) {
                                mView.setLoadingMoreIndicator(false);
                                mView.addCollectionList(newList);
                            } else {
                                mView.addCollectionListAndClearOld(newList);
                            }
                            mPageNo ++;
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        mView.setLoadingIndicator(false);
                        // mPageNo stays the same on failure, so the next load-more asks for the
                        // same page again.
                        if (isLoadingMore()) {
                            mView.setLoadingMoreIndicator(false);
                        }
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    private boolean isCollectionListEmpty(CollectionList collectionList) {
        return collectionList == null || collectionList.getTotal() <= 0;
    }

    private boolean isLoadingMore() {
        // The refresh paths set mPageNo to 0 before requesting, so a nonzero value means the
        // request was for a later page.
        return mPageNo > 0;
    }
}
