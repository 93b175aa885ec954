/*
 * Builds the answer area for a short-answer quiz: a single EditText bound directly to the user
 * answer at the given position. onCreateView fills the field from the saved answer. In answering
 * mode outside review, it shows focus through background levels and attaches a BriefTextWatcher,
 * which stores each edit, marks the answer and a GROUP parent answer as changed, then posts an
 * update event. In result mode the field is disabled, its hint removed and its background set by
 * checking the answer against the standard answer. The view also acts as the root's touch
 * listener, hiding the soft keyboard on touch-down.
 */
package com.nd.hy.android.problem.patterns.view.quiz.input;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.hy.android.problem.util.device.KeyBoardUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <pre>
 *  [答题页]简答题 选项视图
 * </pre>
 *
 */
public class BriefQuizInputView implements QuizView , View.OnTouchListener {

    public BriefQuizInputView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @LayoutRes
    protected int getLayoutId(){
        return R.layout.hy_pbm_include_brief_quiz_input;
    }

    /**
     * 创建试题布局对应的视图
     *
     * @param ctx             ctx
     * @param problemContext  当前试卷所有试题信息
     * @param dataConfig      试卷中一些配置信息
     * @param quizPosition    当前试题在所有试题列表中的位置
     * @param subQuizPosition 当前试题有父试题时，表示子试题的位置，否则为-1
     */
    @Override
    public View onCreateView(Context ctx, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int subQuizPosition) {
        // The layout must contain et_input. Unlike the blank view, there is one field for the
        // whole answer, not one per blank.
        View rootView = LayoutInflater.from(ctx).inflate(getLayoutId(), null);

        EditText etInputContent = (EditText) rootView.findViewById(R.id.et_input);
        rootView.setOnTouchListener(this);

        Quiz quiz = problemContext.getQuiz(quizPosition, subQuizPosition);
        // The answer is created if absent, so typing always has a target. If the quiz or the
        // answer is null, the method returns null.
        Answer userAnswer = problemContext.getUserAnswerIfNullCreate(quizPosition, subQuizPosition);
        if (quiz != null && userAnswer != null) {

            // The text is set before the watcher is attached, so restoring it posts no update
            // event.
            etInputContent.setText(userAnswer.getContentStr());

            if (problemContext.isResponseType(quizPosition)) {
                // level 0: 普通, level 3: 获得焦点
                etInputContent.getBackground().setLevel(0);

                // In review of a response the field is shown read-only with no listeners.
                if (problemContext.isReviewResponseType()) {
                    etInputContent.setEnabled(false);
                } else {
                    etInputContent.setEnabled(true);

                    etInputContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // Here v is the EditText itself, so its own background switches
                            // between level 3 (focused) and 0.
                            v.getBackground().setLevel(hasFocus ? 3 : 0);
                        }
                    });

                    // The Context is cast directly, so it must implement NotifyListener, or
                    // ClassCastException is thrown while the view is built.
                    etInputContent.addTextChangedListener(new BriefTextWatcher(problemContext, (NotifyListener) ctx, userAnswer, quizPosition, subQuizPosition));
                }

            } else {
                // The hint is removed so an empty answer shows an empty field in result mode
                // instead of a prompt.
                etInputContent.setHint(null);
                etInputContent.setEnabled(false);
                // level 1: 正确, level 2: 错误
                if (quiz.getQuizType().isRight(quiz.getStandardAnswer(), userAnswer)) {
                    etInputContent.getBackground().setLevel(1);
                } else {
                    etInputContent.getBackground().setLevel(2);
                }
            }

        } else {
            rootView = null;
        }

        return rootView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touch-down hides the keyboard; returning false leaves the event to normal handling.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            KeyBoardUtil.hideSoftKeyBoard(v);
        }
        return false;
    }
    /**
     * Inner, non-static class bound to one answer object and the positions of its quiz.
     */
    public class BriefTextWatcher implements TextWatcher {

        protected ProblemContext mProblemContext;
        protected NotifyListener mNotifyListener;
        protected Answer mUserAnswer;
        protected int mQuizPosition;
        protected int mSubQuizPosition;
        protected int mPosIndex;

        public BriefTextWatcher(ProblemContext problemContext, NotifyListener notifyListener, Answer userAnswer, int quizPosition, int subQuizPosition) {
            this.mProblemContext = problemContext;
            this.mNotifyListener = notifyListener;
            this.mUserAnswer = userAnswer;
            this.mQuizPosition = quizPosition;
            this.mSubQuizPosition = subQuizPosition;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            mPosIndex = 0;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Stores the content first, then marks the answers as changed, then notifies, so event
            // handlers see updated data.
            if (editable != null) {
                updateAnswerContent(editable.toString());
                updateAnswerChange();
                notifyAnswerChange();
            }
        }

        protected void updateAnswerContent(String content) {
            mUserAnswer.setContent(content);
        }

        /**
         * Posts an update event carrying both positions under the same keys the blank view uses,
         * so receivers handle both quiz kinds alike.
         */
        protected void notifyAnswerChange() {
            Arguments arguments = Arguments.create();
            arguments.putInt("problem.core.QUIZ_POSITION", mQuizPosition);
            arguments.putInt("problem.core.SUB_QUIZ_POSITION", mSubQuizPosition);
            mNotifyListener.postEvent(FlowEvent.create("problem.ON_UPDATE_ANSWER", arguments.get()));
        }

        protected void updateAnswerChange() {
            mUserAnswer.updateDataChange();

            Answer parentUserAnswer = mProblemContext.getUserAnswer(mQuizPosition);
            // The parent is marked only when its type key is GROUP. mUserAnswer is already the
            // answer for these positions, so it is not fetched again.
            if (parentUserAnswer != null && parentUserAnswer.getQuizType().getTypeKey() == QuizTypeKey.GROUP) {
                parentUserAnswer.updateDataChange();
            }
        }

    }
}
