/*
 * Pages through square topics for the TopicListView held by ValueHolder. Each loadNextPage call
 * fetches the next page on the io scheduler and delivers it on the main thread. The view gets
 * onTopicsLoaded or onError if it is still attached. pageIndex, loadedCount and endReached carry
 * paging state between calls. The loading flag blocks overlapping requests until a caller resets
 * it with setLoading(false).
 */
package com.nd.android.weiboui;

import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboUtils;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeUtil;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopicListPresenter extends ValueHolder<TopicListView> {
    /**
     * The page size requested from the service. It is also the threshold that marks the final,
     * short page.
     */
    private static int pageSize = 20;
    boolean loading = false;

    /**
     * Index of the last page delivered. Starting at -1 makes the first request ask for page 0.
     */
    private int pageIndex = -1;

    int loadedCount = 0;
    boolean endReached = false;
    boolean dirty = false;

    public TopicListPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isEndReached() {
        return endReached;
    }

    /**
     * Returns immediately if loading is true. Nothing in this class clears loading after a
     * request, so no further page is fetched until it is set false again.
     */
    public synchronized void loadNextPage() {
        if (!loading) {
            loading = true;
            Subscription sub = Single.create(new Single.OnSubscribe<MicroblogTopicList>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(SingleSubscriber<? super MicroblogTopicList> subscriber) {
                    fetchTopics(subscriber);
                }

                // Runs on the io thread. When a school scope exists in the square menu, the fourth
                // argument is "0" instead of null. A DaoException goes to onError; other
                // exceptions propagate through Single.
                private void fetchTopics(SingleSubscriber<? super MicroblogTopicList> subscriber) {
                    long orgId = WeiboUtils.getOrgId();
                    long vOrgId = WeiboUtils.getVOrgId();
                    try {

                        MicroblogTopicList topics;
                        if (MicroblogScopeUtil.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList())
                                != null) {
                            topics = MicroblogManager.INSTANCE.getMicroBlogService()
                                    .getSquareTopicList2(pageIndex+1, pageSize, true, "0", null);
                        } else {

                            topics = MicroblogManager.INSTANCE.getMicroBlogService()
                                    .getSquareTopicList2(pageIndex+1, pageSize, true, null, null);
                        }
                        subscriber.onSuccess(topics);

                    } catch (DaoException error) {
                        error.printStackTrace();
                        subscriber.onError(error);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<MicroblogTopicList>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onSuccess(MicroblogTopicList microblogTopicList) {
                            handleTopics(microblogTopicList);
                        }

                        // Runs on the main thread. pageIndex advances before the empty check, so a
                        // null or empty page still moves to the next page number but returns
                        // before endReached or loadedCount change. A failed request never advances
                        // pageIndex, so the next call retries the same page.
                        private void handleTopics(MicroblogTopicList microblogTopicList) {

                            pageIndex++;

                            if (microblogTopicList == null || microblogTopicList.getItems() == null
                                    || microblogTopicList.getItems().size() <= 0) {
                                return;
                            }

                            int len = microblogTopicList.getItems().size();
                            if (getValue() != null) {
                                getValue().onTopicsLoaded(microblogTopicList.getItems());
                            }

                            loadedCount += len;
                            // Both page length and total count can end paging. A page of 13 with
                            // pageSize 20 ends it. With a reported total of 40, two full pages
                            // bring loadedCount to 40 and end it.
                            if (len < pageSize || loadedCount == microblogTopicList.getCount()) {
                                endReached = true;
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            if (getValue() != null && error instanceof DaoException) {
                                // Only DaoException errors are passed on to the view.
                                getValue().onError((DaoException) error);
                            }
                        }
                    });
            // The subscription is kept in the holder's subscriptions collection instead of being
            // discarded.
            subscriptions.add(sub);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
