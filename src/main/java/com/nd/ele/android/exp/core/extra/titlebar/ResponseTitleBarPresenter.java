/*
 * Saves a quiz's mark flag twice: on the in-memory Answer from the ProblemContext, then as an
 * AnswerMarkInfo written through the answer database service on the io scheduler and observed on
 * the ui scheduler. Each save's Subscription goes into one CompositeSubscription, and unSubscribe
 * cancels it. Success results are ignored, and errors are only printed.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.data.model.AnswerMarkInfo;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class ResponseTitleBarPresenter implements ResponseTitleBarContract.Presenter {

    final public static String TAG = "ResponseTitleBarPresenter";

    private final ResponseTitleBarContract.View mView;

    private final BaseSchedulerProvider mSchedulerProvider;

    private final ResponseTitleBarConfig mTitleBarConfig;

    /**
     * Each save's subscription is added here and stays until unSubscribe.
     */
    private CompositeSubscription mSubscriptions;

    ResponseTitleBarPresenter(ResponseTitleBarContract.View view,
                              ResponseTitleBarConfig titleBarConfig,
                              BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mTitleBarConfig = titleBarConfig;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * No startup work; start is called by the view, but nothing is loaded here.
     */
    @Override
    public void start() {

    }

    @Override
    public void unSubscribe() {
        // After unsubscribe the composite stays unsubscribed, so any later add is unsubscribed at
        // once; the fragment calls this only when it is destroyed.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }

    @Override
    public void handleMarkClick(ProblemContext problemContext, boolean isMark, int quizPosition) {
        //存储cache
        Answer userAnswer = problemContext
                .getUserAnswerIfNullCreate(quizPosition);
        // If no answer comes back, neither cache nor database is written, though the caller has
        // already flipped the button.
        if (userAnswer != null){
            userAnswer.setMark(isMark);

            // The quiz id is looked up from the position, and the session id comes from the
            // config, so the stored mark belongs to this session.
            String quizId = ExpPaperManager.findQuizIdByIndex(quizPosition);
            //存储db
            AnswerMarkInfo answerMarkInfo = new AnswerMarkInfo(quizId, mTitleBarConfig.getSessionId(), isMark);
            Subscription subscribe = ExpDataLayerHelper.INSTANCE.getAnswerDbService().saveUserMark(answerMarkInfo)
                    .subscribeOn(mSchedulerProvider.io())
                    .observeOn(mSchedulerProvider.ui())
                    .subscribe(new Action1<Boolean>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Boolean aBoolean) {

                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            // The in-memory mark set above is not undone, so memory and database
                            // can disagree after a failure.
                            throwable.printStackTrace();
                        }
                    });
            mSubscriptions.add(subscribe);
        }

    }
}
