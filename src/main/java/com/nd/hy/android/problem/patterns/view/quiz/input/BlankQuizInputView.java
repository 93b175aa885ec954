/*
 * Builds the answer area for a fill-in-the-blank quiz: one editable row per blank, each bound to
 * its own sub-answer under the quiz's user answer. onCreateView makes sure the user answer exists
 * and creates any missing sub-answer. In answering mode outside review, each field gets a focus
 * listener and its own BlankTextWatcher; otherwise the field is disabled and coloured by the
 * sub-answer's result. The watcher writes each edit into its sub-answer, marks the related answers
 * as changed, then posts an update event to the NotifyListener taken from the Context. The view
 * also acts as the root's touch listener, hiding the soft keyboard on touch-down.
 */
package com.nd.hy.android.problem.patterns.view.quiz.input;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.BlankQuizType;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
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
 *  [答题页]填空题 选项视图
 * </pre>
 *
 */
public class BlankQuizInputView implements QuizView , View.OnTouchListener {

    public BlankQuizInputView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hy_pbm_include_blank_quiz_input;
    }

    /**
     * Layout of a single blank row; it must contain the ids looked up inside the loop.
     */
    @LayoutRes
    protected int getInputItemLayoutId() {
        return R.layout.hy_pbm_list_item_blank_input;
    }

    /**
     * 创建试题布局对应的视图
     *
     * @param context         context
     * @param problemContext  当前试卷所有试题信息
     * @param dataConfig      试卷中一些配置信息
     * @param quizPosition    当前试题在所有试题列表中的位置
     * @param subQuizPosition 当前试题有父试题时，表示子试题的位置，否则为-1
     */
    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int subQuizPosition) {

        View rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        LinearLayout llQuizOptions = (LinearLayout) rootView.findViewById(R.id.ll_quiz_option);

        // Touches that reach the root hide the keyboard; onTouch returns false, so the event still
        // continues to normal handling.
        rootView.setOnTouchListener(this);

        Quiz quiz = problemContext.getQuiz(quizPosition, subQuizPosition);
        // getUserAnswerIfNullCreate gives the fields an answer to write into even before anything
        // was typed. If the quiz or the answer is still null, the method returns null instead of a
        // view.
        Answer userAnswer = problemContext.getUserAnswerIfNullCreate(quizPosition, subQuizPosition);
        if (quiz != null && userAnswer != null) {
            // A Context that is not a NotifyListener gets a NoneNotifyListener, so the watchers'
            // mNotifyListener is never null.
            final NotifyListener notifyListener = (context instanceof NotifyListener) ?
                    (NotifyListener) context : new NotifyListener.NoneNotifyListener();
            // Clears any children the inflated layout brought with it before one row per blank is
            // added.
            llQuizOptions.removeAllViews();

            // The cast requires the quiz type to be a BlankQuizType; any other type throws
            // ClassCastException here.
            BlankQuizType blankQuizType = (BlankQuizType) quiz.getQuizType();
            //填空题 --- 填空个数
            for (int i = 0; i < blankQuizType.getBlankSpaceSize(quiz); i++) {

                // The loop bound getBlankSpaceSize(quiz) is evaluated again on each pass; each
                // pass inflates a fresh row for blank i.
                View itemInputView = LayoutInflater.from(context).inflate(getInputItemLayoutId(), null);

                RelativeLayout rlInputLayout = (RelativeLayout) itemInputView.findViewById(R.id.rl_blank_input);
                ImageView ivOrderBg = (ImageView) itemInputView.findViewById(R.id.iv_blank_order_bg);
                TextView tvOrder = (TextView) itemInputView.findViewById(R.id.tv_blank_order);
                final EditText etContent = (EditText) itemInputView.findViewById(R.id.tv_blank_content);

                // 填空位置
                if (quiz.getOptionSize() > 0) {
                    // With options present, blank i is labelled by options.get(i) cast to
                    // CharSequence and the order badge is hidden, so the option list must have at
                    // least as many entries as there are blanks. Without options the label is the
                    // one-based number: blank 0 shows "1".
                    ivOrderBg.setVisibility(View.GONE);
                    tvOrder.setText((CharSequence) quiz.getOptions().get(i));
                } else {
                    tvOrder.setText(String.valueOf(i + 1));
                }

                // Sub-answers are matched to blanks by index i. A missing one is created and added
                // to the user answer, so the watcher always has an object to write into.
                Answer subUserAnswer = userAnswer.getSubAnswer(i);
                if (subUserAnswer == null){
                    subUserAnswer = new Answer();
                    userAnswer.addSubAnswer(subUserAnswer);
                }
                // The saved text is set before the watcher is attached further down, so loading it
                // does not fire BlankTextWatcher or post an update event.
                etContent.setText(subUserAnswer.getContentStr());
                if (problemContext.isResponseType(quizPosition)) {
                    // level 0: 普通, level 3: 获得焦点
                    rlInputLayout.getBackground().setLevel(0);

                    // In review of a response the field stays read-only and no listeners are
                    // attached.
                    if (problemContext.isReviewResponseType()) {
                        etContent.setEnabled(false);
                    } else {
                        etContent.setEnabled(true);
                        final ViewGroup finalRlInputLayout = rlInputLayout;
                        etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                // The listener changes the level of the row's background, not the
                                // EditText's own: level 3 while focused, 0 otherwise.
                                finalRlInputLayout.getBackground().setLevel(hasFocus ? 3 : 0);
                            }
                        });

                        // Each field gets its own watcher bound to its own sub-answer, but every
                        // watcher posts the same quiz and sub-quiz positions.
                        etContent.addTextChangedListener(new BlankTextWatcher(problemContext, notifyListener, subUserAnswer, quizPosition, subQuizPosition));
                    }

                } else {
                    // Outside response mode, only a sub-answer result of exactly 1 gives level 1
                    // (right); any other value gives level 2 (wrong).
                    etContent.setEnabled(false);
                    // level 1: 正确, level 2: 错误
                    rlInputLayout.getBackground().setLevel(subUserAnswer.getResult() == 1 ? 1 : 2);
                }

                // Rows wrap their content. The margins come from dimen resources in pixels, and
                // the int cast truncates any fraction.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = (int) context.getResources().getDimension(R.dimen.hy_pbm_blank_option_answer_margin_top);
                params.bottomMargin = (int) context.getResources().getDimension(R.dimen.hy_pbm_blank_option_answer_margin_bottom);

                llQuizOptions.addView(itemInputView, params);
            }

        } else {
            // Callers must handle a null view when the quiz or its answer is missing.
            rootView = null;
        }

        return rootView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN hides the keyboard, once per gesture rather than on every move event.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            KeyBoardUtil.hideSoftKeyBoard(v);
        }
        return false;
    }

    /**
     * Inner, non-static class; one instance is tied to one blank's sub-answer and to the positions
     * of its quiz.
     */
    public class BlankTextWatcher implements TextWatcher {

        protected ProblemContext mProblemContext;
        protected NotifyListener mNotifyListener;
        protected Answer mSubUserAnswer;
        protected int mQuizPosition;
        protected int mSubQuizPosition;
        protected int mPosIndex;

        public BlankTextWatcher(ProblemContext problemContext, NotifyListener notifyListener, Answer subUserAnswer, int quizPosition, int subQuizPosition) {
            this.mProblemContext = problemContext;
            this.mNotifyListener = notifyListener;
            this.mSubUserAnswer = subUserAnswer;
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
            mPosIndex =start;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Order matters: content is stored first, then the answers are marked changed, and
            // only then is the event posted, so handlers already see the new, flagged content.
            if (editable != null) {
                updateAnswerContent(editable.toString());
                updateAnswerChange();
                notifyAnswerChange();
            }
        }

        protected void updateAnswerContent(String content) {
            mSubUserAnswer.setContent(content);
        }

        /**
         * Handlers find the quiz by these two key strings; they must match the keys the receivers
         * read.
         */
        protected void notifyAnswerChange() {
            Arguments arguments = Arguments.create();
            arguments.putInt("problem.core.QUIZ_POSITION", mQuizPosition);
            arguments.putInt("problem.core.SUB_QUIZ_POSITION", mSubQuizPosition);
            mNotifyListener.postEvent(FlowEvent.create("problem.ON_UPDATE_ANSWER", arguments.get()));
        }

        /**
         * Marks three levels as changed: this blank's sub-answer, the top-level answer at
         * mQuizPosition, and the answer at mQuizPosition and mSubQuizPosition. The last two are
         * looked up fresh and skipped when null.
         */
        protected void updateAnswerChange() {
            mSubUserAnswer.updateDataChange();

            Answer parentUserAnswer = mProblemContext.getUserAnswer(mQuizPosition);
            if (parentUserAnswer != null) {
                parentUserAnswer.updateDataChange();
            }

            Answer userAnswer = mProblemContext.getUserAnswer(mQuizPosition, mSubQuizPosition);
            if (userAnswer != null) {
                userAnswer.updateDataChange();
            }
        }

    }

}
