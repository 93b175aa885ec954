/*
 * Title bar for the video answering screen, with back, answer-card and mark controls. onCreate
 * inflates the layout, registers mTitleBarDramaViewer and then wires the views in initView. Clicks
 * turn into events, and the viewer reacts to them: a pager change refreshes the position and mark,
 * the first ready event reveals the controls, and a try-exit either closes the answer card or asks
 * for confirmation. A mark is stored in two places: on the Answer as the "USER_ANSWER_MARK"
 * expand, and locally through ExamAnswerRestoreManager.
 */
package com.nd.ele.android.measure.problem.video.view.bar.title;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.manager.ExamAnswerRestoreManager;
import com.nd.ele.android.measure.problem.view.bar.title.ExamBaseTitleBarExtra;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.extras.view.dialog.OnConfirmClickListener;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FastClickUtil;

public class VideoResponseTitleBarExtra extends ExamBaseTitleBarExtra {

    private TextView mTvAnswerCard;
    private TextView mTvMark;
    /**
     * Starts true and is cleared on the first ON_PREPARE_QUIZ_READY event, so
     * firstPrepareQuizReady runs only once per instance.
     */
    protected boolean mIsFirstPrepareQuiz = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hyee_video_extra_response_title_bar);

        // The viewer is a field initialised at construction, so it is already non-null when it is
        // registered here.
        registerDramaViewer(mTitleBarDramaViewer);

        initView();
    }

    protected void initView() {
        TextView mTvBack = (TextView) findView(R.id.tv_back);
        mTvAnswerCard = (TextView) findView(R.id.tv_card);
        mTvMark = (TextView) findView(R.id.tv_mark);

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back does not exit directly; it posts the try-exit event, which the viewer below
                // turns into closing the card or showing the exit dialog.
                postEvent("problem.ON_TRY_EXIT");
            }
        });

        mTvAnswerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps are throttled per view id, so a quick double tap opens the answer
                // card only once.
                if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                    showAnswerCard(mTvAnswerCard);
                }
            }
        });

        mTvMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMarkClick();
            }
        });
    }

    protected void handleMarkClick() {
        if (!FastClickUtil.isFastDoubleClick()) {
            // An Answer is created if none exists, so even an unanswered quiz can carry a mark.
            Answer answer = getProblemContext().getUserAnswerIfNullCreate(getNotifyListener().getCurrentQuizPosition());
            if (answer != null) {
                // The new mark value is the negation of the current selected state. It is read
                // before the view toggles; moving setSelected above this line would save and store
                // the old value. subscribe() starts the save, and its result is not observed.
                ExamAnswerRestoreManager.saveLocalMarksInfo(getProblemContext(), mMeasureProblemConfig, !mTvMark.isSelected(), getNotifyListener().getCurrentQuizPosition()).subscribe();
                answer.putSerialExpand("USER_ANSWER_MARK", !mTvMark.isSelected());
                mTvMark.setSelected(!mTvMark.isSelected());
            }
        }
    }

    protected void updateQuizMark(int position) {
        Answer answer = getProblemContext().getUserAnswer(position);
        // If there is no Answer, or it has no mark expand, the result falls back to false. For
        // example, an unanswered quiz gives a null answer, so isMark stays false and the mark
        // shows unselected.
        Boolean isMark = false;
        if (answer != null) {
            isMark = (Boolean) answer.getSerialExpand("USER_ANSWER_MARK");
        }
        mTvMark.setSelected(isMark != null ? isMark : false);
    }

    /**
     * Called with position 0. It shows the answer-card and mark controls only after the first quiz
     * is ready.
     */
    protected void firstPrepareQuizReady(int position) {
        updateQuizMark(position);
        updateQuizPosition(mTvAnswerCard, position);
        mTvAnswerCard.setVisibility(View.VISIBLE);
        mTvMark.setVisibility(View.VISIBLE);
    }

    protected void showExitDialog() {
        // Shown through DialogUtils under the tag "showExitDialog".
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, true);
                dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public void onClick(boolean isSure) {
                        // Only a confirmed choice posts the video exit event; cancelling posts
                        // nothing.
                        if (isSure) {
                            postEvent("ele.exam.ON_VIDEO_SURE_EXIT");
                        }
                    }
                });
                dialog.setTitle(getActivity().getString(R.string.hyee_exit));
                dialog.setContent(getActivity().getString(R.string.hyee_exercise_exit_tip));
                return dialog;
            }
        }, "showExitDialog");
    }

    @Override
    protected void handleCommonError(ProblemErrorEntry problemErrorEntry) {
        // A null entry is ignored. Otherwise the entry is forwarded as ON_SHOW_ERROR_VIEW, stored
        // under the PROBLEM_ERROR_ENTRY key.
        if (problemErrorEntry != null) {
            postEvent(FlowEvent.create("problem.ON_SHOW_ERROR_VIEW", Arguments.create().putSerializable("problem.core.PROBLEM_ERROR_ENTRY", problemErrorEntry).get()));
        }
    }

    protected DramaViewer mTitleBarDramaViewer = new BaseTitleBarDramaViewer() {

        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            // The base viewer handles the event first, and this switch then adds the
            // video-specific reactions.
            super.onReceiveEvent(problemContext, event);
            switch (event.getName()) {

                case "problem.ON_QUIZ_PAGER_CHANGE": {
                    int position = event.getData().getInt("problem.core.QUIZ_POSITION");

                    updateQuizPosition(mTvAnswerCard, position);

                    updateQuizMark(position);
                    break;
                }
                case "problem.core.ON_PREPARE_QUIZ_READY": {
                    if (mIsFirstPrepareQuiz) {
                        mIsFirstPrepareQuiz = false;
                        firstPrepareQuizReady(0);
                    }
                    break;
                }
                case "problem.ON_TRY_EXIT": {
                    // While the answer card is open, back only closes it; the exit dialog appears
                    // on the next back press.
                    if (isAnswerCardShowing()) {
                        dismissAnswerCard();
                    } else {
                        showExitDialog();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
