/*
 * Loads and pages the current user's coin certificates for one query status, and drives a list
 * view through the BaseCoinCertificateContract view. start() resets paging and fetches page 0,
 * which replaces the view's data and recomputes its empty state. onLoadingMore() fetches later
 * pages while the view holds fewer items than the server total. Each request runs on the io
 * scheduler and delivers on the Android main thread. Its subscription goes into one composite, so
 * unSubscribe() can cancel any request still in flight. mPageNo and mTotalCount are shared between
 * the first-page and more-page loads.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.my.base;

import android.support.annotation.NonNull;

import com.nd.ele.android.coin.certificate.data.model.MyCoinCertificate;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BasePresenterInstance;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 金币凭证列表共用业务逻辑
 */
public class BaseCoinCertificatePresenter extends BasePresenterInstance implements BaseCoinCertificateContract.Presenter {

    /**
     * Target of every loading, error, empty-state and data callback below.
     */
    private final BaseCoinCertificateContract.View mView;

    /**
     * Cleared with clear() rather than unsubscribe(), so the composite stays usable and start()
     * can add new requests after unSubscribe().
     */
    private CompositeSubscription mSubscriptions;

    /**
     * 金币查询状态
     */
    private int mCoinCertificateStatus;

    /**
     * 当前页码
     */
    private int mPageNo;

    /**
     * 金币凭证总个数
     */
    private int mTotalCount;

    /**
     * 传入相关参数
     *
     * @param view 列表view
     * @param coinCertificateStatus 金币查询状态
     */
    public BaseCoinCertificatePresenter(@NonNull BaseCoinCertificateContract.View view, int coinCertificateStatus) {
        mView = view;
        mCoinCertificateStatus = coinCertificateStatus;
        mSubscriptions = new CompositeSubscription();
        // Runs last, after all fields are set, so the view only ever sees a fully initialised
        // presenter.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Paging restarts here, so the next load-more asks for page 1 after the first page has
        // been fetched.
        mPageNo = 0;
        getCoinCertificate();
    }

    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void onLoadingMore(int listItemCount) {
        // For example, with a total of 25 and 10 items listed, page 1 is requested; with 25
        // listed, the indicator is hidden. Before any first page arrives, mTotalCount is 0, so
        // every call only hides the indicator.
        if (listItemCount < mTotalCount) {
            // Page number advances before the request and is rolled back on error, so a failed
            // page is requested again on the next scroll.
            mPageNo++;
            getMoreCoinCertificate(mPageNo);
        } else {
            mView.setLoadingMoreIndicator(false);
        }
    }

    /**
     * 第一页金币凭证列表
     */
    private void getCoinCertificate() {
        mView.setLoadingIndicator(true);
        // Always requests page 0, whatever mPageNo holds.
        Subscription subscription = getRemoteDataSource().getMyCoinCertificate(mCoinCertificateStatus, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyCoinCertificate>() {
                    @Override
                    public void call(MyCoinCertificate myCoinCertificate) {
                        mView.setLoadingIndicator(false);

                        // A null result leaves the total from the previous load in place.
                        if (myCoinCertificate != null) {
                            mTotalCount = myCoinCertificate.getTotal();
                        }
                        // Clearing before showing makes a refresh replace the list instead of
                        // appending to it.
                        mView.clearAdapterData();
                        mView.showCoinCertificate(myCoinCertificate);

                        // The empty state is read back from the view after the data is shown, so
                        // it reflects what the adapter actually holds.
                        boolean isShowEmptyIndicator = mView.isListEmpty();
                        mView.setEmptyIndicator(isShowEmptyIndicator);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setLoadingIndicator(false);
                        // Existing list data and mTotalCount stay as they were on failure.
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });

        mSubscriptions.add(subscription);
    }

    /**
     * 更多金币凭证列表
     *
     * @param pageNo 页码
     */
    private void getMoreCoinCertificate(final int pageNo) {
        mView.setLoadingMoreIndicator(true);
        Subscription subscription = getRemoteDataSource().getMyCoinCertificate(mCoinCertificateStatus, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyCoinCertificate>() {
                    @Override
                    public void call(MyCoinCertificate myCoinCertificate) {
                        mView.setLoadingMoreIndicator(false);
                        // Appends to the current list; the total from the first page is not
                        // refreshed.
                        mView.showCoinCertificate(myCoinCertificate);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setLoadingMoreIndicator(false);
                        // Rolls back only if no later call has moved mPageNo in the meantime. If
                        // page 2 fails while mPageNo is still 2, it becomes 1 and the next scroll
                        // asks for 2 again. If start() has already reset it to 0, it is left
                        // alone.
                        if (mPageNo == pageNo) {
                            mPageNo--;
                        }
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });

        mSubscriptions.add(subscription);
    }
}
