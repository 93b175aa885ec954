/*
 * Test screen with five buttons. Four of them create a user exam session for a fixed exam and
 * paper, then open the evaluation player page in the chosen mode. The fifth opens the analysis
 * page for the last known session id. Session creation runs on the io scheduler and delivers its
 * result on the ui scheduler, and each resulting subscription is collected in mSubscriptions,
 * which onStop clears. registerTestEvent runs first in afterCreate, so the submit-success event is
 * registered before any session can be started.
 */
package com.nd.ele.android.exp.eva.vp.sample;

import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.eva.R;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseFragment;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class EvaSampleTestFragment extends EvaBaseFragment {

    private final static String TAG = "MainSampleTestFragment";
    /**
     * Starts with a fixed id so the analyse button works before any session is created; each
     * successful createSession overwrites it.
     */
    private String mSessionId = "ef25af53-f722-4df7-9c3b-1a11b3774e3d";
    private BaseSchedulerProvider mSchedulerProvider = SchedulerProvider.getInstance();
    private CompositeSubscription mSubscriptions;

    /**
     * Mode codes passed unchanged as the type query parameter of the evaluation page URL.
     */
    private final static int MODEL_MEMORY = 0;
    private final static int MODEL_SERIES = 1;
    private final static int MODEL_QUICK = 2;
    private final static int MODEL_EXAM = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_eva_sample_fragment_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        registerTestEvent();
        // Created here rather than at the field, so createSession must only run after afterCreate;
        // clicks can only reach it once the listeners below are set.
        mSubscriptions = new CompositeSubscription();
        findView(R.id.btn_memory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSession(MODEL_MEMORY);
            }
        });
        findView(R.id.btn_series).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSession(MODEL_SERIES);
            }
        });
        findView(R.id.btn_quick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSession(MODEL_QUICK);
            }
        });
        findView(R.id.btn_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSession(MODEL_EXAM);
            }
        });
        findView(R.id.btn_analyse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAnalyse();
            }
        });
    }

    private void registerTestEvent() {
        registerEvent("ele_exp_core_submit_success", "ele_exp_core_submit_success");
    }

    private void registerEvent(String eventCode, String eventId) {
        // Binds eventCode and eventId to the exam-player component name through AppFactory, using
        // this fragment's context.
        AppFactory.instance().registerEvent(getContext(), eventCode,
                "com.nd.sdp.component.elearning-exam-player", eventId, false);
    }

    private void createSession(final int model) {
        String examId;
        String paperId;
        // MODEL_MEMORY uses its own exam and paper pair; series, quick and exam modes all share
        // the other pair.
        if (model == MODEL_MEMORY) {
            examId = "fb1e87c9-3700-46b1-ab47-dd78338436c2";
            paperId = "698d6fd0-0d9e-4c33-9f50-c11c6e0af277";
        } else {
            examId = "a1093cbd-e136-434c-97cb-bf877ebe5d51";
            paperId = "e7c01530-3eb7-44d6-9dae-74979b14985d";
        }

        ExamPaperStrategy examPaperStrategy = new ExamPaperStrategy(0, paperId);
        // subscribeOn moves the service call to the io scheduler, and observeOn brings both
        // callbacks back to the ui scheduler so they can show messages and open pages.
        Subscription subscription = getDataLayer().getExamService().createUserExamSession(examId, examPaperStrategy)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        if (userExamSession == null) {
                            showMessage("userExamSession is null");
                        } else {
                            mSessionId = userExamSession.getUserExamSessionId();
                            // Example: with session id S and MODEL_QUICK, the page opened is
                            // .../evaluation?session_id=S&type=2&delay_time=2000, because format
                            // indices 1 to 3 take the session id, the mode and the delay text.
                            String url = "cmp://com.nd.sdp.component.elearning-exam-player/evaluation?" +
                                    "session_id=%1$s&type=%2$s&delay_time=%3$s";
                            AppFactory.instance().goPage(getContext(),
                                    String.format(url, mSessionId, String.valueOf(model), "2000"));
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure only prints the trace and shows the message; mSessionId keeps
                        // its previous value.
                        throwable.printStackTrace();
                        showMessage(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    private void gotoAnalyse() {
        // Uses whatever mSessionId holds, either the initial id or the one from the latest
        // successful session.
        String url = "cmp://com.nd.sdp.component.elearning-exam-player/evaluation_analyse?session_id=%1$s";
        AppFactory.instance().goPage(getContext(), String.format(url, mSessionId));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing unsubscribes pending session requests so their callbacks don't run after the
        // fragment stops, and the composite stays usable for later clicks.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
