/*
 * Loads the finished session for the result dialog and creates a new session when the user asks to
 * redo. start() shows loading and fetches the session by id and latest answer time on the io
 * scheduler, then delivers the result on the ui scheduler. A successful fetch is stored, and
 * redo() depends on it: it creates a new session for the same exam and paper, then hands the new
 * session id and the original response type back to the view. Every request is added to one
 * CompositeSubscription, which unSubscribe() clears.
 */
package com.nd.ele.android.exp.wq.result;

import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.response.WqResponseContainerConfig;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class WqResultPresenter implements WqResultContract.Presenter {

    private final WqResultContract.View mView;

    private final BaseSchedulerProvider mSchedulerProvider;

    private final DataLayer mDataLayer;

    /**
     * Holds both the fetch and redo subscriptions so that one clear() cancels whichever is still
     * pending.
     */
    private CompositeSubscription mSubscriptions;

    private final WqResultConfig mWqResultConfig;

    /**
     * Stays null until a fetch succeeds, and redo() returns early while it is null.
     */
    private UserExamSession mUserExamSession;

    WqResultPresenter(WqResultContract.View view,
                      WqResultConfig wqResultConfig,
                      BaseSchedulerProvider schedulerProvider,
                      DataLayer dataLayer) {
        this.mView = view;
        this.mWqResultConfig = wqResultConfig;
        this.mSchedulerProvider = schedulerProvider;
        this.mDataLayer = dataLayer;

        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        getExamSessionInfo();
    }

    private void getExamSessionInfo() {
        Subscription subscription = mDataLayer.getExamService()
                .getUserExamSession(mWqResultConfig.getUserExamSessionId(), DateUtils.formatLong(mWqResultConfig.getUserLatestAnswerTime()))
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(
                        new Action1<UserExamSession>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(UserExamSession userExamSession) {
                                // On a null result the error tip is shown without calling
                                // setLoadingIndicator(false). The session stays null, so Redo will
                                // do nothing.
                                if (userExamSession == null) {
                                    mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
                                } else {
                                    mUserExamSession = userExamSession;
                                    mView.setLoadingIndicator(false);
                                    mView.refreshView(userExamSession);
                                }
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
                                // Shows the throwable's message in the tip view and leaves the
                                // session null, exactly as the null branch does.
                                mView.showErrorIndicator(throwable.getMessage());
                            }
                        }
                );
        mSubscriptions.add(subscription);
    }

    @Override
    public void redo() {
        // Tapping Redo before a session has loaded is silently ignored, and no indicator changes.
        if (mUserExamSession == null) {
            return;
        }
        mView.setRedoLoadingIndicator(true);
        // The strategy is built from 0 and the configured paper id.
        ExamPaperStrategy params = new ExamPaperStrategy(0, mWqResultConfig.getPaperId());
        Subscription subscription = mDataLayer.getExamService()
                .createUserExamSession(mUserExamSession.getExamId(), params)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(UserExamSession userExamSession) {
                        // The redo indicator is not reset on success, because the view launches
                        // answering and finishes the activity.
                        mView.redo(
                                new WqResponseContainerConfig.Builder()
                                    .setSessionId(userExamSession.getUserExamSessionId())
                                    .setResponseType(mWqResultConfig.getResponseType())
                                    .build()
                        );
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // On failure the button is re-enabled so the user can retry, and the error
                        // message appears as a toast.
                        mView.setRedoLoadingIndicator(false);
                        mView.showToast(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear() unsubscribes everything held but leaves the composite usable, so later adds
            // still run; unsubscribe() would cancel any later addition at once.
            mSubscriptions.clear();
        }
    }
}
