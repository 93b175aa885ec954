/*
 * Sample screen whose buttons open exam-player pages through the app factory's page router, each
 * built as a cmp URL from the fixed exam id and the current mSessionId. The start button first
 * asks the exam service for a new session off the UI thread, stores its id, then opens the brush
 * page. Pending requests are kept in mSubscriptions and cleared on stop.
 */
package com.nd.ele.android.exp.excos.vp.sample;

import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.excos.R;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseFragment;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ExCosSampleTestFragment extends ExCosBaseFragment {

    private static final String TAG = "MainSampleTestFragment";

    private BaseSchedulerProvider mSchedulerProvider;
    private CompositeSubscription mSubscriptions;

    /**
     * Put into every page URL; starts as a fixed id and is replaced when createSession succeeds,
     * so later refer, response and analyse presses use the new session.
     */
    private String mSessionId = "ef25af53-f722-4df7-9c3b-1a11b3774e3d";

    /**
     * EXAM_ID goes into every URL and the create-session request; PAPER_ID only into the paper
     * strategy.
     */
    private static final String EXAM_ID = "714c9bbe-c7f8-47ba-9096-33a212929ea9";
    private static final String PAPER_ID = "18e071e7-e648-44cc-ac99-93f61f15c4d9";

    public ExCosSampleTestFragment() {
        mSchedulerProvider = SchedulerProvider.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_excos_sample_fragment_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // Created before any click listener is set, so createSession, reachable only from a click,
        // finds it non-null.
        mSubscriptions = new CompositeSubscription();

        findView(R.id.btn_brush_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSession();
            }
        });

        // Opens the brush page with whatever mSessionId holds now, without creating a session.
        findView(R.id.btn_brush_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBrush();
            }
        });

        findView(R.id.btn_refer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //参考答案
                String url = "cmp://com.nd.sdp.component.elearning-exam-player/exercise_course_refer?exam_id=%1$s&session_id=%2$s&";
                // String.format fills %1$s with EXAM_ID and %2$s with mSessionId, giving
                // exam_id=<EXAM_ID>&session_id=<mSessionId>&.
                AppFactory.instance().goPage(getContext(), String.format(url, EXAM_ID, mSessionId));
            }
        });

        findView(R.id.btn_response).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //答题记录
                String url = "cmp://com.nd.sdp.component.elearning-exam-player/exercise_course_response?exam_id=%1$s&session_id=%2$s&&course_id=%3$s";
                AppFactory.instance().goPage(getContext(), String.format(url, EXAM_ID, mSessionId, "course_id"));
            }
        });

        findView(R.id.btn_analyse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //练习分析
                String url = "cmp://com.nd.sdp.component.elearning-exam-player/exercise_course_analyse?exam_id=%1$s&session_id=%2$s&";
                AppFactory.instance().goPage(getContext(), String.format(url, EXAM_ID, mSessionId));
            }
        });
    }

    private void createSession() {
        ExamPaperStrategy examPaperStrategy = new ExamPaperStrategy(0, PAPER_ID);
        // The request runs on the io scheduler and its result arrives on the UI scheduler, so the
        // callbacks can show messages and open pages.
        Subscription subscription = getDataLayer().getExamService().createUserExamSession(EXAM_ID, examPaperStrategy)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        // On a null session only a message appears; mSessionId keeps its old value
                        // and no page opens.
                        if (userExamSession == null) {
                            showMessage("userExamSession is null");
                        } else {
                            // Stored before navigating so gotoBrush and later button presses use
                            // the new session.
                            mSessionId = userExamSession.getUserExamSessionId();
                            gotoBrush();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        showMessage(throwable.getMessage());
                    }
                });

        // Tracked so onStop can unsubscribe; a result arriving after that is dropped and no page
        // opens.
        mSubscriptions.add(subscription);
    }

    private void gotoBrush() {
        // Five positional arguments: exam id, session id, then the literal strings course_id,
        // tag_type and tag_value for %3$s to %5$s.
        String url = "cmp://com.nd.sdp.component.elearning-exam-player/exercise_course_brush?exam_id=%1$s&session_id=%2$s&&course_id=%3$s&tag_type=%4$s&tag_value=%5$s";
        AppFactory.instance().goPage(getContext(), String.format(url, EXAM_ID, mSessionId, "course_id", "tag_type", "tag_value"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Guards the case where afterCreate has not built the composite; clear unsubscribes
        // everything yet keeps it usable for later adds.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
