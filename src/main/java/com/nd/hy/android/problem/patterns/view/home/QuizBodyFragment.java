/*
 * Shows the single quiz at a restored position: after creation it takes its helpers from the host
 * activity, shows a loading tip, registers a DramaViewer and posts a prepare event. When the
 * matching ready event arrives, it builds the top, bottom, body and cover views from the quiz view
 * factory. Events carry a quiz position, so each fragment reacts only to events for its own quiz.
 * When single-quiz cost recording is on, visibility changes stamp a start time from the timer
 * callback and add elapsed seconds to the answer's remain time, while answer updates store a
 * rounded cost. The host activity must implement NotifyListener and IProblemContextProvider,
 * because initData casts it and every config getter delegates to it.
 */
package com.nd.hy.android.problem.patterns.view.home;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.config.ProblemFactoryConfig;
import com.nd.hy.android.problem.patterns.factory.FactoryProvider;
import com.nd.hy.android.problem.patterns.factory.quizview.AbsQuizListViewFactory;
import com.nd.hy.android.problem.patterns.factory.quizview.AbsQuizViewFactory;
import com.nd.hy.android.problem.patterns.view.base.BaseProblemFragment;
import com.nd.hy.android.problem.patterns.view.callback.TimerCallback;
import com.nd.hy.android.problem.patterns.view.helper.TipExtraHelper;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 描述: 习题主体Fragment <br/>
 */
public class QuizBodyFragment extends BaseProblemFragment implements IProblemContextProvider {

    public static final String KEY_QUIZ_POSITION = "QuizBodyFragment.KEY_QUIZ_POSITION";

    /** 通知 */
    private NotifyListener mNotifyListener;
    /**
     * Set in onAttach only when the activity implements the interface, and cleared in onDetach;
     * the three getters at the end dereference it directly, so they may only be called while
     * attached.
     */
    private IProblemContextProvider mProblemContextProvider;

    /**
     * Owns the fl_tip area, switching it between the loading view, an error view and nothing.
     */
    private TipExtraHelper mTipExtraHelper;

    /** 习题位置索引 */
    @Restore(KEY_QUIZ_POSITION)
    private int mQuizPosition;

    /**
     * Supplies the server clock for both timing methods; elapsed time is the difference of two
     * readings divided by 1000 to give seconds.
     */
    private TimerCallback mTimerCallback;
    /**
     * Clock reading taken when the quiz became visible; 0 means no visit is being timed.
     */
    private long          mQuizStartTime;
    /**
     * Set only after showQuiz has rendered the quiz with recording enabled, so visibility changes
     * before that do not start or stop timing.
     */
    private boolean       mIsQuizShowed;

    public static QuizBodyFragment newInstance(int quizPosition) {
        return (QuizBodyFragment) FragmentBuilder.create(new QuizBodyFragment()).putInt("QuizBodyFragment.KEY_QUIZ_POSITION", quizPosition).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hy_pbm_fragment_quiz_body;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Ln.d("start mQuizPosition：" + mQuizPosition);
        // Order matters: initView needs mNotifyListener and the factory config from initData, and
        // the loading tip must be showing before remoteQuiz asks for the quiz, so a ready or error
        // event can replace it.
        initData();
        initView();
        remoteQuiz();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof IProblemContextProvider) {
            mProblemContextProvider = (IProblemContextProvider) activity;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mProblemContextProvider = null;
    }

    private void initData() {
        // Throws ClassCastException if the activity does not implement NotifyListener.
        mNotifyListener = (NotifyListener) getActivity();
        mQuizViewFactory = FactoryProvider.getQuizViewFactory(getProblemFactoryConfig());
        mTimerCallback = getProblemDataConfig().getTimerCallback();
    }

    private void initView() {
        FrameLayout flTip = (FrameLayout) mRootView.findViewById(R.id.fl_tip);
        // 0.初始化提示视图辅助类
        mTipExtraHelper = new TipExtraHelper(getActivity(),
                mNotifyListener,
                getProblemContext(),
                flTip,
                FactoryProvider.getQuizTipFactory(getProblemFactoryConfig()));
        // 1.显示正在加载页
        mTipExtraHelper.showLoadingView();
    }

    private void remoteQuiz() {
        // The viewer is registered before posting, so the response to the posted event can reach
        // this fragment.
        mNotifyListener.registerViewer(mDramaViewer);
        // A quiz that is already prepared gets the ready event posted directly, reusing the same
        // handling path as a fresh load without preparing it again.
        if (getProblemContext().isQuizReady(mQuizPosition)) {
            mNotifyListener.postEvent("problem.core.ON_PREPARE_QUIZ_READY", mQuizPosition);
        } else {
            mNotifyListener.postEvent("problem.core.ON_PREPARE_QUIZ", mQuizPosition);
        }
    }


    private QuizListAdapter mQuizListAdapter;
    private AbsQuizViewFactory mQuizViewFactory;

    /**
     * Handles framework events; every case except error first compares the event's quiz position
     * with mQuizPosition, so pages for other quizzes ignore them.
     */
    private DramaViewer mDramaViewer = new DramaViewer() {
        @Override
        protected void onReceiveEvent(ProblemContext context, IEvent event) {
            // 若已退出页面
            if (getActivity() == null && !isAdded()) {
                return;
            }
            switch (event.getName()) {
                // 习题处理完毕
                case "problem.core.ON_PREPARE_QUIZ_READY":
                    // The -1 default means an event lacking a position matches no quiz unless
                    // mQuizPosition is itself -1.
                    if (mQuizPosition == event.getData().getInt("problem.core.QUIZ_POSITION", -1)) {
                        onHandleQuizReady(context);
                    }
                    break;
                // 显示习题结果
                case "problem.ON_SHOW_QUIZ_RESULT":
                    if (mQuizPosition == event.getData().getInt("problem.core.QUIZ_POSITION", -1)) {
                        if (mQuizListAdapter != null) {
                            mQuizListAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // 错误视图
                case "problem.ON_SHOW_ERROR_VIEW":
                    // Only failures of the prepare-quiz event for this position swap the loading
                    // tip for an error view; other errors are ignored here.
                    ProblemErrorEntry problemErrorEntry = (ProblemErrorEntry) event.getData().getSerializable("problem.core.PROBLEM_ERROR_ENTRY");
                    if (problemErrorEntry != null
                            && "problem.core.ON_PREPARE_QUIZ".equals(problemErrorEntry.getErrorEventName())) {
                        if (mQuizPosition == problemErrorEntry.getErrorQuizPosition()) {
                            mTipExtraHelper.showErrorView(problemErrorEntry);
                        }
                    }
                    break;
                case "problem.ON_UPDATE_ANSWER":
                    if (event.getData().getInt("problem.core.QUIZ_POSITION") == mQuizPosition) {
                        // Updates the stored cost while the visit timer keeps running.
                        updateQuizCostTime(mQuizPosition);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 处理本页习题加载完毕事件
     */
    private void onHandleQuizReady(ProblemContext problemContext) {
        // The loading tip is removed before the quiz views are added, in both the success and the
        // error path the tip helper handles.
        mTipExtraHelper.dismissTipView();
        showQuiz(problemContext);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void showQuiz(ProblemContext problemContext) {
        Quiz quiz = problemContext.getQuiz(mQuizPosition);
        // A missing quiz and an unsupported type key each end in an error tip with its own
        // message, and no views are built.
        if (quiz == null) {
            Ln.e("mQuestion is null. in mQuizPosition：" + mQuizPosition);
            mTipExtraHelper.showErrorView(getString(R.string.hy_pbm_get_quiz_fail));
        } else if (!getProblemDataConfig().isSupportQuizTypeKey(quiz.getQuizType().getTypeKey())) {
            mTipExtraHelper.showErrorView(getString(R.string.hy_pbm_no_support_quiz_type));
        } else {
            // The five containers are filled in a fixed order; any of them stays empty when the
            // factory returns null.
            initQuizTopView(problemContext, mQuizPosition);
            initQuizBottomView(problemContext, mQuizPosition);
            initQuizBodyView(problemContext, mQuizPosition);
            initQuizTopCoverView(problemContext, mQuizPosition);
            initQuizBottomCoverView(problemContext, mQuizPosition);

            if (isNeedRecordSingleQuizCost()) {
                mIsQuizShowed = true;
                // Passes the current visibility hint, so a quiz rendered while off-screen does not
                // start its clock until setUserVisibleHint reports it visible.
                recordQuizRemainTime(mQuizPosition, getUserVisibleHint());
            }
        }
    }

    private void initQuizTopView(ProblemContext problemContext, int mQuizPosition) {
        View quizTopView = mQuizViewFactory.getQuizTopView(getActivity(), problemContext, getProblemDataConfig(), mQuizPosition);
        if (quizTopView != null) {
            FrameLayout flTop = (FrameLayout) mRootView.findViewById(R.id.fl_top);
            flTop.addView(quizTopView);
        }
    }

    private void initQuizBottomView(ProblemContext problemContext, int mQuizPosition) {
        View quizBottomView = mQuizViewFactory.getQuizBottomView(getActivity(), problemContext, getProblemDataConfig(), mQuizPosition);
        if (quizBottomView != null) {
            FrameLayout flBottom = (FrameLayout) mRootView.findViewById(R.id.fl_bottom);
            flBottom.addView(quizBottomView);
        }
    }

    private void initQuizBodyView(ProblemContext problemContext, int mQuizPosition) {
        ListView listView = (ListView) mRootView.findViewById(R.id.lv_body);
        // A list factory gets a ListView with optional header and footer and one adapter row per
        // sub-quiz; headers and footers are added before setAdapter, which older ListView versions
        // require. Any other factory gets one body view in fl_body, and the list is hidden.
        if (mQuizViewFactory instanceof AbsQuizListViewFactory) {
            AbsQuizListViewFactory quizListViewFactory = (AbsQuizListViewFactory) mQuizViewFactory;
            View quizHeaderView = quizListViewFactory.getQuizHeaderView(getActivity(), problemContext, getProblemDataConfig(), mQuizPosition);
            if (quizHeaderView != null) {
                listView.addHeaderView(quizHeaderView);
            }
            View quizFooterView = quizListViewFactory.getQuizFooterView(getActivity(), problemContext, getProblemDataConfig(), mQuizPosition);
            if (quizFooterView != null) {
                listView.addFooterView(quizFooterView);
            }
            mQuizListAdapter = new QuizListAdapter(getActivity(), problemContext, getProblemDataConfig(), quizListViewFactory, mQuizPosition);
            listView.setAdapter(mQuizListAdapter);
        } else {
            View quizBodyView = mQuizViewFactory.getQuizBodyView(getActivity(), problemContext, getProblemDataConfig(), mQuizPosition);
            if (quizBodyView != null) {
                FrameLayout flBody = (FrameLayout) mRootView.findViewById(R.id.fl_body);
                listView.setVisibility(View.GONE);
                flBody.setVisibility(View.VISIBLE);
                flBody.addView(quizBodyView);
            }
        }
    }

    private void initQuizTopCoverView(ProblemContext problemContext, int mQuizPosition) {
        View quizTopCoverView = mQuizViewFactory.getQuizTopCoverView(getActivity(), problemContext, getProblemDataConfig(), mQuizPosition);
        if (quizTopCoverView != null) {
            FrameLayout flTopCover = (FrameLayout) mRootView.findViewById(R.id.fl_cover_top);
            flTopCover.addView(quizTopCoverView);
        }
    }

    private void initQuizBottomCoverView(ProblemContext problemContext, int mQuizPosition) {
        View quizBottomCoverView = mQuizViewFactory.getQuizBottomCoverView(getActivity(), problemContext, getProblemDataConfig(), mQuizPosition);
        if (quizBottomCoverView != null) {
            FrameLayout flBottomCover = (FrameLayout) mRootView.findViewById(R.id.fl_cover_bottom);
            flBottomCover.addView(quizBottomCoverView);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the quiz is shown, hints are ignored; showQuiz picks up the current hint itself
        // once rendering finishes.
        if (mIsQuizShowed && isNeedRecordSingleQuizCost()) {
            recordQuizRemainTime(mQuizPosition, isVisibleToUser);
        }
    }

    private boolean isNeedRecordSingleQuizCost() {
        // All four must hold: recording enabled in the config, this position a response-type quiz,
        // and the context not in review response mode.
        return getProblemDataConfig() != null
                && getProblemDataConfig().isRecordSingleQuizCost()
                && getProblemContext().isResponseType(mQuizPosition)
                && !getProblemContext().isReviewResponseType();
    }

    /**
     * Visible restarts the clock. Hidden with a running clock adds whole elapsed seconds to the
     * answer's remain time, truncating: a start of 10000, a hide at 25500 and a prior remain of 5
     * give 5 + 15500/1000 = 20. The clock is then reset to 0, so a second hide adds nothing.
     */
    private void recordQuizRemainTime(int position, boolean isVisibleToUser) {
        long serverTime = mTimerCallback.getServerTime();
        if (isVisibleToUser) {
            mQuizStartTime = serverTime;
            Ln.d("position: %1$d, mQuizStartTime:%2$d", position, mQuizStartTime);
        } else if (mQuizStartTime > 0) {
            Answer userAnswer = getProblemContext().getUserAnswerIfNullCreate(position);
            if (userAnswer != null) {
                long beforeRemainTime = userAnswer.getRemainTime();
                long totalRemainTime = beforeRemainTime + (serverTime - mQuizStartTime) / 1000;
                userAnswer.setRemainTime(totalRemainTime);
                Ln.d("position: %1$d, beforeRemainTime:%2$d, totalRemainTime:%3$d", position, beforeRemainTime, totalRemainTime);
            }
            mQuizStartTime = 0;
        }
    }

    /**
     * Cost is the remain time from earlier visits plus the current visit rounded to the nearest
     * second, with a minimum of 1. A remain of 20 and 2600 ms elapsed give 20 + 3 = 23. A remain
     * of 0 and 300 ms give 0, raised to 1. Nothing is stored when no visit is being timed.
     */
    private void updateQuizCostTime(int position) {

        Answer userAnswer = getProblemContext().getUserAnswerIfNullCreate(position);

        if (userAnswer != null && mQuizStartTime > 0) {

            long beforeRemainTime = userAnswer.getRemainTime();
            long serverTime = mTimerCallback.getServerTime();

            // 本次耗时四舍五入到秒，总耗时至少 1 秒
            long curCostTime = Math.round((serverTime - mQuizStartTime) / 1000.0f);
            long totalCostTime = Math.max(beforeRemainTime + curCostTime, 1);

            userAnswer.setCostSecond(totalCostTime);
            Ln.d("position: %1$d, beforeRemainTime:%2$d, totalCostTime:%3$d", position, beforeRemainTime, totalCostTime);
        }
    }

    /**
     * The three getters require the fragment to be attached, since the provider is null otherwise.
     */
    @Override
    public ProblemContext getProblemContext() {
        return mProblemContextProvider.getProblemContext();
    }

    @Override
    public ProblemDataConfig getProblemDataConfig() {
        return mProblemContextProvider.getProblemDataConfig();
    }

    @Override
    public ProblemFactoryConfig getProblemFactoryConfig() {
        return mProblemContextProvider.getProblemFactoryConfig();
    }
}
