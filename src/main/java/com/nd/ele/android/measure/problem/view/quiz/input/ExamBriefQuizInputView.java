/*
 * Builds the single text field of a brief-answer quiz and binds it to the user's answer held in
 * the ProblemContext. onCreateView inflates the layout and fills the field with the stored answer
 * text. Unless the context is in review mode, it attaches an ExamBriefTextWatcher, which passes
 * all its arguments to the inherited BriefTextWatcher to carry edits back. Unlike the blank view,
 * it applies no length limit and no response-type check. When the quiz or answer lookup fails, it
 * returns null in place of the inflated view.
 */
package com.nd.ele.android.measure.problem.view.quiz.input;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.input.BriefQuizInputView;
import com.nd.hy.android.problem.patterns.view.quiz.input.NoSelectionActionMode;
import com.nd.sdp.imapp.fix.Hack;

public class ExamBriefQuizInputView extends BriefQuizInputView {

    public static final String KEY_QUIZ_POSITION = "KEY_QUIZ_POSITION";
    public static final String EVENT_KEY_BOARD_STATE = "EVENT_KEY_BOARD_STATE";

    /**
     * Set only when the context implements NotifyListener. Otherwise it keeps whatever an earlier
     * call left, possibly null, and that value is handed to the watcher.
     */
    public NotifyListener mNotifyListener;

    public ExamBriefQuizInputView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_view_brief_quiz_input;
    }

    @Override
    public View onCreateView(Context ctx, final ProblemContext problemContext, ProblemDataConfig
            dataConfig, final int quizPosition, final int subQuizPosition) {
        // The layout must provide et_input as an EditText. It is inflated before the null checks,
        // so on a failed lookup it is built and then dropped.
        View rootView = LayoutInflater.from(ctx).inflate(getLayoutId(), null);
        EditText etInputContent = (EditText) rootView.findViewById(R.id.et_input);
        Quiz quiz = problemContext.getQuiz(quizPosition, subQuizPosition);
        Answer userAnswer = problemContext.getUserAnswerIfNullCreate(quizPosition,
                subQuizPosition);
        if (quiz != null && userAnswer != null) {
            if (ctx instanceof NotifyListener) {
                mNotifyListener = (NotifyListener) ctx;
            }
            etInputContent.setText(userAnswer.getContentStr());

            etInputContent.setCustomSelectionActionModeCallback(new NoSelectionActionMode());
            etInputContent.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

            // Review mode alone decides whether the field is editable and whether a watcher is
            // attached.
            if (problemContext.isReviewResponseType()) {
                etInputContent.setEnabled(false);
            } else {
                etInputContent.setEnabled(true);
                etInputContent.addTextChangedListener(new ExamBriefTextWatcher(problemContext,
                mNotifyListener, userAnswer, quizPosition,subQuizPosition));
            }

        } else {
            rootView = null;
        }

        return rootView;
    }

    /**
     * Declares only a constructor, so all text handling comes from BriefTextWatcher.
     */
    protected class ExamBriefTextWatcher extends BriefQuizInputView.BriefTextWatcher {

        public ExamBriefTextWatcher(ProblemContext problemContext, NotifyListener notifyListener,
                               Answer userAnswer,
                               int quizPosition, int subQuizPosition) {
            super(problemContext, notifyListener, userAnswer, quizPosition, subQuizPosition);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }
}
