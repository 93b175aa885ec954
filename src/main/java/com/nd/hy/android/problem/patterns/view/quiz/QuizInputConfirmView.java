/*
 * Builds the confirm button for a top-level quiz and keeps its enabled state in step with the
 * user's answer. onCreateView stores the position, quiz, listener and button, then registers a
 * viewer through the hosting Context. That viewer re-checks the answer on each answer-update event
 * for the same position. A click grades the answer through MarkAnswerHelper, which posts the
 * result events, and then hides the button. subQuizPosition is not used.
 */
package com.nd.hy.android.problem.patterns.view.quiz;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;

import java.util.List;

/**
 * @desc 显示父题[确定]按钮
 */
public class QuizInputConfirmView implements QuizView {
    /**
     * These fields are shared by onCreateView, the click handler and the event viewer, and are set
     * only when a parent quiz exists.
     */
    protected TextView mTvQuizInputConfirm;
    protected int mQuizPosition;
    protected Quiz mParentQuiz;
    protected NotifyListener mNotifyListener;

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hy_pbm_include_quiz_input_confirm;
    }

    @Override
    public View onCreateView(final Context ctx, final ProblemContext problemContext, final ProblemDataConfig dataConfig, final int quizPosition, int subQuizPosition) {
        View rootView = null;
        mParentQuiz = problemContext.getQuiz(quizPosition);
        if (mParentQuiz != null) {
            // The cast throws ClassCastException unless the Context passed in implements
            // NotifyListener.
            mNotifyListener = (NotifyListener) ctx;
            mNotifyListener.registerViewer(mQuizInputConfirmViewer);
            mQuizPosition = quizPosition;
            rootView = LayoutInflater.from(ctx).inflate(getLayoutId(), null);
            mTvQuizInputConfirm = (TextView) rootView.findViewById(R.id.tv_quiz_input_confirm);
            mTvQuizInputConfirm.setText(getConfirmContent(ctx));
            Answer userAnswer = problemContext.getUserAnswer(mQuizPosition);
            // The initial enabled state reflects any answer already recorded for this quiz.
            mTvQuizInputConfirm.setEnabled(isEnableQuizInputConfirm(userAnswer));
            mTvQuizInputConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleConfirmClick(problemContext, quizPosition);
                }
            });
        }
        return rootView;
    }

    protected String getConfirmContent(Context context) {
        return context.getString(R.string.hy_pbm_quiz_input_confirm);
    }

    /**
     * 本地标记答案，并隐藏[确定]按钮。
     */
    protected void handleConfirmClick(ProblemContext problemContext, int quizPosition) {
        // Grading runs before the button is hidden, and the button is hidden even when grading
        // skips a missing answer or quiz.
        MarkAnswerHelper.localMarkAnswer(problemContext, mNotifyListener, quizPosition);
        mTvQuizInputConfirm.setVisibility(View.GONE);
    }

    private DramaViewer mQuizInputConfirmViewer = new DramaViewer() {

        @Override
        protected void onReceiveEvent(ProblemContext context, IEvent event) {
            switch (event.getName()) {
                case "problem.ON_UPDATE_ANSWER":
                    // The position comes from the event's data bundle, and updates for other
                    // quizzes leave this button untouched.
                    int quizPosition = event.getData().getInt("problem.core.QUIZ_POSITION");
                    if (quizPosition == mQuizPosition) {
                        Answer userAnswer = context.getUserAnswer(mQuizPosition);
                        mTvQuizInputConfirm.setEnabled(isEnableQuizInputConfirm(userAnswer));
                    }
                    break;
            }
        }
    };

    /**
     * For a group answer, one done sub-answer is enough: one of four done enables the button,
     * while a null sub-answer list keeps it disabled. A non-group answer, or one with no quiz
     * type, uses its own isDone. A null answer gives false.
     */
    private boolean isEnableQuizInputConfirm(Answer userAnswer) {
        boolean done = false;
        if (userAnswer != null) {
            QuizType quizType = userAnswer.getQuizType();
            if (quizType != null && quizType.getTypeKey() == QuizTypeKey.GROUP) {
                List<Answer> subUserAnswers = userAnswer.getSubAnswers();
                if (subUserAnswers == null) {
                    return done;
                }
                // enabled as soon as any sub answer is done
                for (Answer subUserAnswer : subUserAnswers) {
                    if (subUserAnswer.isDone()) {
                        done = true;
                        return done;
                    }
                }
                return done;
            }
            done = userAnswer.isDone();
        }
        return done;
    }
}
