/*
 * Runs a detail container that pages through a user's wrong questions. start clears the exp cache
 * and fetches a ref path on the IO scheduler. On success or failure it then shows the detail
 * fragment with the current list and syncs the card and page to mCurrentIndex. loadMoreData asks
 * for the next page, using the filters that createQueryParam assembles. It appends the results
 * and, 500 ms later, re-shows the fragment, posts a sticky total event and moves one page forward.
 * mPageNo is raised before each request and lowered again on an empty page or an error, so it
 * always names the last page that loaded.
 */
package com.nd.ele.android.exp.wq.detail;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.QtiRefPath;
import com.nd.ele.android.exp.data.model.wq.PagerResultWrongQuestion;
import com.nd.ele.android.exp.data.model.wq.QuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.model.RefreshWqDetailTotalInfo;
import com.nd.ele.android.exp.wq.model.WrongQuestionConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WqDetailContainerPresenter implements WqDetailContainerContract.Presenter {
    public static final String TAG = "WqDetailContainerPresenter";
    /**
     * Page size sent with every load-more request, so each call asks for at most 20 questions.
     */
    private static final int PAGE_SIZE = 20;

    private final DataLayer.WqGatewayService mWqGatewayService;
    private final DataLayer.ResourceGatewayService mResourceGatewayService;
    private WqDetailContainerContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;

    /**
     * List shared with the view: it comes from the config, grows in loadMoreData and stays null
     * when no config was given.
     */
    private List<WrongQuestion> mWrongQuestionList;
    private int mCurrentIndex;

    /**
     * Number of the last page loaded; it starts from the config value, or 0 without one.
     */
    private int mPageNo;
    /**
     * Filter values taken from the config and merged into one tag list for each request; null ones
     * are skipped there.
     */
    private List<TagParam> mIdParam;
    private List<TagParam> mQuestionTypeParam;
    private List<TagParam> mWrongReasonParam;
    private TagParam mMasterParam;
    private TagParam mMarkKeyParam;
    private List<SortParam> mSortParam;
    private TagParam mChapterParam;

    /**
     * clear() on a CompositeSubscription unsubscribes its members but leaves it usable, so
     * requests after unSubscribe can still be added.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * A null config leaves the list null and the index and page at 0; a null WrongQuestionConfig
     * leaves every filter null, so queries carry an empty tag list.
     */
    WqDetailContainerPresenter(DataLayer dataLayer, WqDetailContainerContract.View view,
                               BaseSchedulerProvider schedulerProvider, WqDetailContainerConfig config) {
        mResourceGatewayService = dataLayer.getResourceGatewayService();
        mWqGatewayService = dataLayer.getWqGatewayService();
        mView = view;
        mSchedulerProvider = schedulerProvider;
        if (config != null) {
            mWrongQuestionList = config.getWrongQuestions();
            mCurrentIndex = config.getCurrentIndex();
            WrongQuestionConfig wrongQuestionConfig = config.getWrongQuestionConfig();
            if (wrongQuestionConfig != null) {
                mPageNo = wrongQuestionConfig.getPageNo();
                mIdParam = wrongQuestionConfig.getIdParam();
                mQuestionTypeParam = wrongQuestionConfig.getQuestionTypeParam();
                mWrongReasonParam = wrongQuestionConfig.getWrongReasonParam();
                mMasterParam = wrongQuestionConfig.getMasterParam();
                mMarkKeyParam = wrongQuestionConfig.getMarkKeyParam();
                mSortParam = wrongQuestionConfig.getSortParam();
                mChapterParam = wrongQuestionConfig.getChapterParam();
            }
        }
        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        // Runs before getRefPath, which stores the newly fetched ref path into the cache instance.
        ExpCacheManager.clearCache();
        getRefPath();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    /**
     * 1.获得refPath
     */
    private void getRefPath() {
        // Both callbacks below turn this indicator off again.
        mView.setLoadingIndicator(true);
        Subscription refPathSubscription = mResourceGatewayService.getRefPath()
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<QtiRefPath>() {
                               {
                                   if (Boolean.FALSE) {
                                       System.out.println(Hack.class);
                                   }
                               }

                               @Override
                               public void call(QtiRefPath qtiRefPath) {
                                   // A null result leaves the cached ref path untouched;
                                   // String.valueOf turns a null getRefPath() into the text "null"
                                   // rather than throwing.
                                   if (qtiRefPath != null) {
                                       String refPath = String.valueOf(qtiRefPath.getRefPath());
                                       ExpCacheManager.getInstance().setRefPath(refPath);
                                   }
                                   mView.setLoadingIndicator(false);
                                   // The error callback ends with the same two calls, so the
                                   // detail pages appear even when the ref path can't be fetched.
                                   mView.showDetailFragment(mWrongQuestionList);
                                   onCurrentWqChanged(mCurrentIndex);
                               }
                           },
                        new Action1<Throwable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Throwable throwable) {
                                // A failure is only logged; the screen still opens.
                                ExpLog.w(TAG, throwable.getMessage());
                                mView.setLoadingIndicator(false);
                                mView.showDetailFragment(mWrongQuestionList);
                                onCurrentWqChanged(mCurrentIndex);
                            }
                        });
        // Kept in the composite so that unSubscribe cancels the request if the screen stops before
        // the answer arrives.
        mSubscriptions.add(refPathSubscription);
    }

    @Override
    public void onCurrentWqChanged(int curPos) {
        // Ignores positions past the end: with 5 questions, curPos 5 returns here and
        // mCurrentIndex keeps its old value.
        if (mWrongQuestionList == null || mWrongQuestionList.size() <= curPos) {
            return;
        }
        mCurrentIndex = curPos;
        // Card view gets the total and the position, e.g. (5, 2) for the third of five questions.
        mView.setCardView(mWrongQuestionList == null ? 0 : mWrongQuestionList.size(), mCurrentIndex);
        mView.setCurrentPage(mCurrentIndex);
    }

    @Override
    public void loadMoreData() {
        // Every outcome below hides this dialog again.
        mView.setProgressDialogVisible(true);
        // Raised before createQueryParam reads it, so a presenter on page 1 asks for page 2.
        mPageNo++;
        Subscription subscription = mWqGatewayService.getWrongQuestions(createQueryParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultWrongQuestion>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(PagerResultWrongQuestion wrongQuestions) {
                        if (wrongQuestions != null) {
                            List<WrongQuestion> newWrongQuestionList = wrongQuestions.getItems();
                            // An empty page means there is no more data: a toast is shown and the
                            // page number is rolled back, so the next call asks for the same page
                            // again.
                            if (newWrongQuestionList == null || newWrongQuestionList.isEmpty()) {
                                mView.showToastMessage(R.string.ele_exp_wq_no_more_wrong_question);
                                mPageNo--;
                            } else {
                                // The list can still be null here when the presenter started
                                // without a config.
                                if (mWrongQuestionList == null) {
                                    mWrongQuestionList = new ArrayList<>();
                                }
                                // New questions are appended after the existing ones, so indexes
                                // already in use keep pointing at the same questions.
                                mWrongQuestionList.addAll(newWrongQuestionList);
                                // Refreshes the UI 500 ms later on the main thread, after the
                                // progress dialog below has been hidden.
                                Observable.just(true)
                                        .delay(500, TimeUnit.MILLISECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<Boolean>() {
                                            {
                                                if (Boolean.FALSE) {
                                                    System.out.println(Hack.class);
                                                }
                                            }

                                            @Override
                                            public void call(Boolean isSuccess) {
                                                mView.showDetailFragment(mWrongQuestionList);
                                                // Posted sticky so that a subscriber registering
                                                // later still receives it; e.g. at index 19 after a
                                                // second page, it carries (19, 40).
                                                EventBus.postEventSticky("ele_exp_wq_event_refresh_total", new RefreshWqDetailTotalInfo(mCurrentIndex, mWrongQuestionList.size()));
                                                // Moves one step past the current question; from the
                                                // last item of the first page (index 19) this opens
                                                // index 20, the first new question.
                                                mView.setCurrentPage(mCurrentIndex + 1);
                                            }
                                        }, new Action1<Throwable>() {
                                            {
                                                if (Boolean.FALSE) {
                                                    System.out.println(Hack.class);
                                                }
                                            }

                                            @Override
                                            public void call(Throwable throwable) {
                                            }
                                        });
                            }
                        }
                        // Hidden even when the result is null or empty; the delayed refresh above
                        // runs after this.
                        mView.setProgressDialogVisible(false);
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // Also rolls back the page number so that a retry asks for the same page.
                        mPageNo--;
                        mView.setProgressDialogVisible(false);
                        mView.showToastMessage(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);

    }

    /**
     * Builds the request from the current user's uid, mPageNo, PAGE_SIZE and the sort list. Tags
     * are merged in a fixed order: id, question type, wrong reason, master, mark key, chapter.
     * Null or empty filters are skipped, so with no filters the request carries an empty list, not
     * null.
     */
    private QuestionQueryParam createQueryParam() {
        QuestionQueryParam queryParam = new QuestionQueryParam();
        queryParam.setUserId(UCManager.getInstance().getCurrentUser().getUser().getUid());
        queryParam.setPageNo(mPageNo);
        queryParam.setPageSize(PAGE_SIZE);
        queryParam.setSortParams(mSortParam);

        List<TagParam> tagParams = new ArrayList<>();
        if (mIdParam != null && !mIdParam.isEmpty()) {
            tagParams.addAll(mIdParam);
        }
        if (mQuestionTypeParam != null && !mQuestionTypeParam.isEmpty()) {
            tagParams.addAll(mQuestionTypeParam);
        }
        if (mWrongReasonParam != null && !mWrongReasonParam.isEmpty()) {
            tagParams.addAll(mWrongReasonParam);
        }
        if (mMasterParam != null) {
            tagParams.add(mMasterParam);
        }
        if (mMarkKeyParam != null) {
            tagParams.add(mMarkKeyParam);
        }
        if (mChapterParam != null) {
            tagParams.add(mChapterParam);
        }
        queryParam.setQuestionTags(tagParams);
        return queryParam;
    }
}
