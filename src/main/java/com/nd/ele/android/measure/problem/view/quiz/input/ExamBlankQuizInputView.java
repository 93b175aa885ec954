/*
 * Builds the answer area for a fill-in-the-blank quiz as a vertical list with one inflated row per
 * blank, each showing a one-based ordinal, an editable content field and a remaining-characters
 * counter. onCreateView looks up the quiz and the user answer in the ProblemContext and makes sure
 * each blank has a sub-answer. It loads that sub-answer's text into the field, cut to
 * MAX_INPUT_LENGTH. Only for a response-type position outside review mode does each field get an
 * ExamBlankTextWatcher. The watcher writes edits into that blank's sub-answer and refreshes the
 * counter through setInputLength, trimming over-long text and showing a toast.
 */
package com.nd.ele.android.measure.problem.view.quiz.input;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.BlankQuizType;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.input.BlankQuizInputView;
import com.nd.hy.android.problem.patterns.view.quiz.input.NoSelectionActionMode;
import com.nd.hy.android.problem.util.ui.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

public class ExamBlankQuizInputView extends BlankQuizInputView {

    /**
     * 空输入框最大输入长度
     */
    public static final int MAX_INPUT_LENGTH = 500;
    /**
     * Assigned in onCreateView only when both the quiz and the user answer are found.
     */
    protected Context mContext;

    public ExamBlankQuizInputView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Row layout inflated once per blank; it must contain tv_blank_order and tv_blank_content as
     * EditText and tv_input_length as TextView, because onCreateView casts them that way.
     */
    @Override
    @LayoutRes
    protected int getInputItemLayoutId() {
        return R.layout.hyee_list_item_blank_input;
    }

    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig
            dataConfig, int quizPosition, int subQuizPosition) {
        Quiz quiz = problemContext.getQuiz(quizPosition, subQuizPosition);
        Answer userAnswer = problemContext.getUserAnswerIfNullCreate(quizPosition,
                subQuizPosition);
        LinearLayout inputLinearLayout = null;
        // If either lookup gives null, no container is built and the method returns null.
        if (quiz != null && userAnswer != null) {
            mContext = context;
            inputLinearLayout = new LinearLayout(context, null);
            inputLinearLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams blankLayoutParma = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            blankLayoutParma.bottomMargin = context.getResources()
                    .getDimensionPixelSize(R.dimen.hy_pbm_padding_bottom);
            inputLinearLayout.setLayoutParams(blankLayoutParma);

            // Both branches give a non-null listener, so every watcher created below receives one.
            NotifyListener notifyListener = null;
            if (context instanceof NotifyListener) {
                notifyListener = (NotifyListener) context;
            } else {
                notifyListener = new NotifyListener.NoneNotifyListener();
            }
            inputLinearLayout.removeAllViews();

            BlankQuizType blankQuizType = (BlankQuizType) quiz.getQuizType();
            // The blank count is asked again on each pass; a count of 0 returns an empty
            // container.
            for (int i = 0; i < blankQuizType.getBlankSpaceSize(quiz); i++) {
                View itemInputView = LayoutInflater.from(context).inflate
                        (getInputItemLayoutId(), null);
                EditText etOrder = (EditText) itemInputView.findViewById(R.id.tv_blank_order);
                EditText etContent = (EditText) itemInputView.findViewById(R.id.tv_blank_content);
                TextView tvInputLength = (TextView) itemInputView.findViewById(R.id
                        .tv_input_length);
                // Ordinals are one-based, so blank index 0 is shown with "1" filled into the
                // format string.
                etOrder.setText(context.getString(R.string.hyee_blank_answer_order, String.valueOf
                        (i + 1)));
                etContent.setCustomSelectionActionModeCallback(new NoSelectionActionMode());
                // Keeps the soft keyboard from switching to full-screen extract editing, for
                // example in landscape.
                etContent.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

                // Blank i is bound to sub-answer i. A missing one is created and added to the user
                // answer, so the watcher always has an Answer to write into.
                Answer subUserAnswer = userAnswer.getSubAnswer(i);
                if (subUserAnswer == null) {
                    subUserAnswer = new Answer();
                    userAnswer.addSubAnswer(subUserAnswer);
                }
                // The counter uses the full stored length, while the field gets at most
                // MAX_INPUT_LENGTH characters. For example, a stored 520-character answer shows a
                // counter of 0 and a 500-character field.
                int length = subUserAnswer.getContentStr().length();
                String subcontent = subUserAnswer.getContentStr();
                setInputLength(tvInputLength,length);

                if (length > MAX_INPUT_LENGTH) {
                    subcontent = subcontent.substring(0, MAX_INPUT_LENGTH);
                }
                etContent.setText(subcontent);

                // In review mode, or at a non-response position, the field is disabled and gets no
                // watcher, so this view never changes the answer.
                if (problemContext.isResponseType(quizPosition)) {
                    if (problemContext.isReviewResponseType()) {
                        etContent.setEnabled(false);
                    } else {
                        etContent.setEnabled(true);

                        etContent.addTextChangedListener(new ExamBlankTextWatcher
                                (problemContext,
                                notifyListener, subUserAnswer, quizPosition, subQuizPosition,
                                etContent, tvInputLength));

                    }
                } else {
                    etContent.setEnabled(false);
                }
                inputLinearLayout.addView(itemInputView);
            }
        }
        return inputLinearLayout;
    }

    /**
     * Shows the characters left. Empty text shows an empty counter, text within the limit shows
     * MAX_INPUT_LENGTH minus its length, and longer text shows 0. For example, 120 characters show
     * 380 and 500 characters show 0.
     */
    protected void setInputLength(TextView tvInputLength, int length) {
        String content;
        if (length <= 0) {
            content ="";
        }else if(length <= MAX_INPUT_LENGTH ){
            content = String.valueOf(MAX_INPUT_LENGTH - length);
        }else{
            content= String.valueOf(0);
        }
        tvInputLength.setText(content);
    }

    /**
     * Holds the row's EditText and counter so that updateAnswerContent can read, trim and measure
     * the live field text itself.
     */
    protected class ExamBlankTextWatcher extends BlankQuizInputView.BlankTextWatcher {

        protected EditText mEtContent;
        protected TextView mTvInputLength;

        public ExamBlankTextWatcher(ProblemContext problemContext, NotifyListener notifyListener,
                                    Answer userAnswer,
                                    int quizPosition, int subQuizPosition, EditText etContent,
                                    TextView tvInputLength) {
            super(problemContext, notifyListener, userAnswer, quizPosition, subQuizPosition);
            mEtContent = etContent;
            mTvInputLength = tvInputLength;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void updateAnswerContent(String content) {
            // The length comes from the EditText, not from the content argument.
            int length = mEtContent.getText().toString().length();
            // In this branch the sub-answer and counter are left unchanged. setText then notifies
            // the field's watchers again, this time with the 500-character text.
            if (length > MAX_INPUT_LENGTH) {
                mEtContent.setText(mEtContent.getText().toString().substring(0,
                        MAX_INPUT_LENGTH));
                mEtContent.setSelection(mEtContent.length());
                // Uses the application context for the toast, filling MAX_INPUT_LENGTH into the
                // tip string.
                Context context = AppContextUtil.getContext();
                ToastUtil.toast(context, context
                        .getString(R.string.hyee_blank_input_max_length_tip, MAX_INPUT_LENGTH));
            } else {
                // Within the limit, the raw field text is stored in the sub-answer passed to the
                // constructor, and the counter is refreshed with the same length.
                mSubUserAnswer.setContent(mEtContent.getText().toString());
                ExamBlankQuizInputView.this.setInputLength(mTvInputLength,length);
            }
        }
    }
}
