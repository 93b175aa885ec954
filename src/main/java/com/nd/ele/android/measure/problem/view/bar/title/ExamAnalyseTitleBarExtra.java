/*
 * Title bar for the analysis screen, with a back button, an answer-card button and a radio switch
 * between full and error-only analysis. onCreate inflates the layout, registers the drama viewer
 * and wires the views. The viewer first lets the base ExamBaseTitleBarExtra viewer handle each
 * event, then reacts to the first ready event, page changes and exit attempts. In exercise mode an
 * exit offers to save the correctly answered questions; a failure of that save still exits.
 * Switching the analysis mode changes the problem context's type and resets the paper from the
 * first quiz.
 */
package com.nd.ele.android.measure.problem.view.bar.title;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.manager.ExamAnswerRestoreManager;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.utils.DataAnalysisUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.ele.exam.data.model.CorrectQuestion;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.extras.view.dialog.OnConfirmClickListener;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 分析版容器titlebar
 */
public class ExamAnalyseTitleBarExtra extends ExamBaseTitleBarExtra {

    /**
     * The answer-card button also serves as the position display that updateQuizPosition
     * refreshes.
     */
    private TextView mTvAnswerCard;

    private RadioGroup mRgAnalyse;
    /**
     * Tracked separately for this viewer; while true, an exit attempt skips the exercise save
     * path.
     */
    private boolean mIsFirstPrepareQuiz = true;
    /**
     * Holds the current mode so that reselecting the already-active radio button triggers no
     * reset.
     */
    private boolean mIsAllAnalyse = true;

    public ExamAnalyseTitleBarExtra() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyee_extra_analyse_title_bar);
        // The viewer field is created by its initializer before onCreate runs, so it can be
        // registered before the views are wired.
        registerDramaViewer(mAnalyseTitleBarDramaViewer);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics event is sent on every resume, but only for exam module types.
        if (MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())) {
            DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_analyze");
        }
    }

    /**
     * 初始化控件
     */
    protected void initView() {
        TextView tvBack = (TextView) findView(R.id.tv_back);
        mRgAnalyse = (RadioGroup) findView(R.id.rg_analyse_change);
        mTvAnswerCard = (TextView) findView(R.id.tv_card);

        tvBack.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                postEvent("problem.ON_TRY_EXIT");
            }
        });

        mTvAnswerCard.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Repeated fast taps on the same view id are ignored, so the answer card opens
                // only once.
                if (!FastClickUtil.isFastDoubleClick(view.getId())) {
                    showAnswerCard(mTvAnswerCard);
                }
            }
        });

        mRgAnalyse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeAnalyseType(checkedId);
            }
        });
    }

    /**
     * Calls super first so the base title-bar handling runs for every event before the cases
     * below.
     */
    private DramaViewer mAnalyseTitleBarDramaViewer = new ExamBaseTitleBarExtra.BaseTitleBarDramaViewer() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            super.onReceiveEvent(problemContext, event);
            switch (event.getName()) {
                case "problem.core.ON_PREPARE_QUIZ_READY":
                    // Only the first ready event shows the answer card and switch; later ones are
                    // ignored.
                    if (mIsFirstPrepareQuiz) {
                        mIsFirstPrepareQuiz = false;

                        int position = event.getData().getInt("problem.core.QUIZ_POSITION");
                        firstPrepareQuizReady(position);
                    }
                    break;
                case "problem.ON_QUIZ_PAGER_CHANGE":
                    int position = event.getData().getInt("problem.core.QUIZ_POSITION");
                    // On a page change, the answer card's label is updated to the new position.
                    updateQuizPosition(mTvAnswerCard, position);
                    break;
                case "problem.ON_TRY_EXIT":
                    // Back first closes an open answer card and exits only when none is showing.
                    // Exercises after the first quiz is ready can ask to save correct answers.
                    if (isAnswerCardShowing()) {
                        dismissAnswerCard();
                    } else if (!mIsFirstPrepareQuiz && MeasureModuleType.isExercise
                            (mMeasureProblemConfig.getMeasureModuleType())) {//练习：保存正确率
                        // A null or empty list of correct questions means there is nothing to
                        // save, so the screen exits without a dialog.
                        ArrayList<CorrectQuestion> correctQuestionList = ExamAnswerRestoreManager
                                .getCorrectQuestionList(problemContext, mMeasureProblemConfig);
                        if (correctQuestionList != null && !correctQuestionList.isEmpty()) {
                            showExitDialog(correctQuestionList);
                        } else {
                            postEvent("problem.ON_EXIT");
                        }

                    } else {
                        postEvent("problem.ON_EXIT");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 切换全部\错误分析
     *
     * @param checkedId 索引号
     */
    private void changeAnalyseType(int checkedId) {
        // Switches only when the checked id differs from the current mode, so repeated callbacks
        // for the same button do not reset the paper.
        if (checkedId == R.id.rb_all_analyse && !mIsAllAnalyse) {
            changeAnalyseType(true);
        } else if (checkedId == R.id.rb_error_analyse && mIsAllAnalyse) {
            changeAnalyseType(false);
        }
    }

    /**
     * 切换分析模式
     *
     * @param isAllAnalyse true为全部分析；false为错误解析
     */
    private void changeAnalyseType(boolean isAllAnalyse) {
        mIsAllAnalyse = isAllAnalyse;

        // Sets one of two problem types from the chosen mode before the reset, so the reset uses
        // the new mode.
        getProblemContext().setProblemType(isAllAnalyse ? 17 : 16);

        // 先切到首题，发送重置试题事件重置分析试卷即可
        updateQuizPosition(mTvAnswerCard, 0);
        // Posted after moving the position to the first quiz.
        postEvent("problem.ON_RESET_PROBLEM");
    }

    /**
     * 首题就绪时执行.
     *
     * @param position 位置索引
     */
    private void firstPrepareQuizReady(int position) {
        updateQuizPosition(mTvAnswerCard, position);
        mTvAnswerCard.setVisibility(View.VISIBLE);

        // The switch is shown only when isShowAnalyseSwitch allows it; otherwise it keeps its
        // layout visibility.
        if (isShowAnalyseSwitch()) {
            mRgAnalyse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否显示全部/错误分析切换按钮
     *
     * @return 为true即有错误解析的时候则显示
     */
    private boolean isShowAnalyseSwitch() {
        // Requires at least one error quiz index and a measure type other than EXAM_CUSTOM; a null
        // or empty index list hides the switch.
        return (getProblemContext().getErrorQuizIndexes() != null &&
                !getProblemContext().getErrorQuizIndexes().isEmpty() &&
                ExamCacheManager.getInstance().getMeasureType() != MeasureModuleType.EXAM_CUSTOM);
    }

    /**
     * 保存正确题目并退出
     *
     * @param correctQuestionList 正确列表
     */
    private void startExit(ArrayList<CorrectQuestion> correctQuestionList) {
        // The loading dialog is shown before the save event; if the save fails, handleCommonError
        // posts ON_EXIT.
        showLoadingDialog(R.string.hyee_loading_save_correct, true);
        postEvent(FlowEvent.create("ele.exam.ON_SAVE_CORRECT_BY_EXIT",
                Arguments.create().putSerializable("CORRECT_QUESTION_LIST",
                        correctQuestionList).get()));
    }

    /**
     * 显示退出确认框
     *
     * @param correctQuestionList 正确列表
     */
    private void showExitDialog(final ArrayList<CorrectQuestion> correctQuestionList) {
        // The dialog is built lazily and shown under the "showExitDialog" tag.
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                new DialogUtils.IDialogBuilder<DialogFragment>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public DialogFragment build() {
                        ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, true);
                        dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(boolean sure) {
                                // Only a confirm saves; a cancel leaves the user on the screen.
                                // For exercises, a sticky score-change event is also posted so
                                // that later subscribers still receive it.
                                if (sure) {
                                    startExit(correctQuestionList);
                                    if (MeasureModuleType.isExercise(mMeasureProblemConfig.getMeasureModuleType())) {
                                        EventBus.postEventSticky("ele.measure.EXERCISE_CHANGE_SUBJECT_USER_SCORE");
                                    }
                                }
                            }
                        });
                        dialog.setTitle(getActivity().getString(R.string.hyee_exit));
                        dialog.setContent(getActivity().getString(R.string.hyee_exercise_exit_tip));
                        return dialog;
                    }
                }, "showExitDialog");
    }

    /**
     * 常用异常处理方法
     *
     * @param errorEntry 异常实体
     */
    @Override
    protected void handleCommonError(ProblemErrorEntry errorEntry) {
        Throwable throwable = errorEntry.getThrowable();
        String errorEventName = errorEntry.getErrorEventName();

        // Entries without a throwable or an event name are dropped without any view change.
        if (throwable == null || errorEventName == null) {
            return;
        }

        switch (errorEventName) {
            // If saving correct questions at exit fails, the screen still exits instead of showing
            // the error view.
            case "ele.exam.ON_SAVE_CORRECT_BY_EXIT":
                postEvent("problem.ON_EXIT");
                break;
            default:
                postEvent(FlowEvent.create("problem.ON_SHOW_ERROR_VIEW",
                        Arguments.create().putSerializable("problem.core.PROBLEM_ERROR_ENTRY", errorEntry).get()));
                break;
        }
    }
}
