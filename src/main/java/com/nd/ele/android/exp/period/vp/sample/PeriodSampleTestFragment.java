/*
 * Test screen whose buttons each open one part of the period-exam flow with fixed identifiers:
 * prepare, analysis, offline history, the online exam page through a cmp URL, and an answering
 * screen. The answering path first asks the data layer's exam service for a new user exam session
 * on the io scheduler. It then launches the response container with the returned session id on the
 * UI scheduler. Session requests are kept in a CompositeSubscription that afterCreate creates and
 * onStop clears, so a request still running when the fragment stops does not deliver its result.
 */
package com.nd.ele.android.exp.period.vp.sample;

import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.analyse.PeriodAnalyseContainerActivity;
import com.nd.ele.android.exp.period.vp.analyse.PeriodAnalyseContainerConfig;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.ele.android.exp.period.vp.offline.history.OfflineHistoryActivity;
import com.nd.ele.android.exp.period.vp.offline.history.OfflineHistoryConfig;
import com.nd.ele.android.exp.period.vp.prepare.PeriodPrepareActivity;
import com.nd.ele.android.exp.period.vp.prepare.PeriodPrepareConfig;
import com.nd.ele.android.exp.period.vp.response.PeriodResponseContainerActivity;
import com.nd.ele.android.exp.period.vp.response.PeriodResponseContainerConfig;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class PeriodSampleTestFragment extends PeriodBaseFragment {

    private static final String TAG = "PeriodSampleTestFragment";

    private static final String ONLINE_EXAM_ID = "8c2bbeea-889b-4e8b-a9cf-af557d235aef";
    private static final String PERIOD_EXAM_ID = "3aa85e21-5df1-4c00-bfe3-660bba5ef558";
    private static final String SESSION_ID = "cd93cd6c-3656-49a5-a2d3-7497332a76ca";
    private static final String PAPER_ID = "39397f8e-d3df-49e5-ad78-ac9f183cbde7";

    /**
     * Null until afterCreate runs; collects every session request so onStop can cancel them
     * together.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Set in the constructor from the shared SchedulerProvider instance, so it is ready before
     * afterCreate; supplies the io and ui schedulers used by createSession.
     */
    private BaseSchedulerProvider mSchedulerProvider;

    public PeriodSampleTestFragment() {
        mSchedulerProvider = SchedulerProvider.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_sample_fragment_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // Must exist before any button can be clicked, because createSession adds its subscription
        // here.
        mSubscriptions = new CompositeSubscription();

        // The prepare screen receives only PERIOD_EXAM_ID; no session is created on this path.
        findView(R.id.btn_prepare).setOnClickListener(new View.OnClickListener() {
                                                          @Override
                                                          public void onClick(View v) {
                                                              PeriodPrepareActivity.launch(getActivity(), new PeriodPrepareConfig.Builder()
                                                                      .setPeriodExamId(PERIOD_EXAM_ID)
                                                                      .build());
                                                          }
                                                      }
        );

        // Unlike the other buttons, this one makes a network request before anything opens;
        // navigation happens in createSession's success callback.
        findView(R.id.btn_response).setOnClickListener(new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View v) {
                                                               createSession();
                                                           }
                                                       }
        );

        findView(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View v) {
                                                        }
                                                       }
        );

        findView(R.id.btn_analyse).setOnClickListener(new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View v) {
                                                               // Analysis opens directly on the constant
                                                               // SESSION_ID, not on a session made by
                                                               // createSession.
                                                               PeriodAnalyseContainerActivity.launch(getContext(),
                                                                       new PeriodAnalyseContainerConfig.Builder()
                                                                               .setSessionId(SESSION_ID)
                                                                               .build());
                                                           }
                                                       }
        );

        findView(R.id.btn_online_exam).setOnClickListener(new View.OnClickListener() {
                                                              @Override
                                                              public void onClick(View v) {
                                                                  // Navigates by cmp URL through AppFactory instead of
                                                                  // launching an Activity; %1$s is replaced by
                                                                  // ONLINE_EXAM_ID as given, with no URL encoding.
                                                                  AppFactory.instance().goPage(getContext(), String.format("cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=%1$s",
                                                                          ONLINE_EXAM_ID));
                                                              }
                                                          }
        );

        findView(R.id.btn_offline_exam_history).setOnClickListener(new View.OnClickListener() {
                                                              @Override
                                                              public void onClick(View v) {
                                                                  // The offline history screen gets the same
                                                                  // PERIOD_EXAM_ID as the prepare button, plus the
                                                                  // literal display name "offline-exam".
                                                                  OfflineHistoryActivity.launch(getContext(), new OfflineHistoryConfig.Builder()
                                                                          .setPeriodExamId(PERIOD_EXAM_ID)
                                                                          .setPeriodExamName("offline-exam")
                                                                          .build());
                                                              }
                                                          }
        );
    }

    /**
     * Creates a user exam session for PERIOD_EXAM_ID and, once the server returns it, opens the
     * response container on that session.
     */
    private void createSession() {
        // Builds the paper choice sent with the session request, naming PAPER_ID as the paper.
        ExamPaperStrategy examPaperStrategy = new ExamPaperStrategy(0, PAPER_ID);
        // The request runs on the io scheduler and both callbacks run on the ui scheduler, so
        // launching an Activity or showing a message from them happens on the main thread.
        Subscription subscription = getDataLayer().getExamService()
                .createUserExamSession(PERIOD_EXAM_ID, examPaperStrategy)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        // Only the new session id reaches the response screen; both prepare
                        // configs are passed as null on this path.
                        PeriodResponseContainerActivity.launch(getActivity(),
                                new PeriodResponseContainerConfig.Builder()
                                        .setSessionId(userExamSession.getUserExamSessionId())
                                        .setPeriodicPrepare(null)
                                        .setPeriodicContinuePrepare(null)
                                        .build()
                        );
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request launches nothing; the error message is shown to the
                        // user and the stack trace is printed.
                        throwable.printStackTrace();
                        showMessage(throwable.getMessage());
                    }
                });
        // Registering the subscription is what lets onStop cancel it; without it a late result
        // could still launch the response screen after the fragment stopped.
        mSubscriptions.add(subscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Guards the case where onStop runs before afterCreate has created the composite.
        if (mSubscriptions != null) {
            // clear unsubscribes pending requests but keeps the composite usable, so requests made
            // after the fragment restarts can still be added.
            mSubscriptions.clear();
        }
    }
}
