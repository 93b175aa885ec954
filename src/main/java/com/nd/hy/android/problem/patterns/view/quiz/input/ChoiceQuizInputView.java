/*
 * Builds the answer-input view for a choice quiz: it inflates a layout and adds one option row per
 * option string, checking each row whose order name appears in the stored user answer. In
 * answering mode, a tap writes that option into the user answer through the choice quiz type. It
 * then flags the answer, and a group parent's answer, as changed, and posts an update event to the
 * hosting context. In review answering mode the rows are disabled; outside answering mode they are
 * also disabled, and rows found in the standard answer show a remark. After the update event,
 * single-choice quizzes either advance to the next quiz after a delay or are marked locally,
 * depending on the problem type.
 */
package com.nd.hy.android.problem.patterns.view.quiz.input;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.model.quiz.choice.ChoiceQuizType;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.MarkAnswerHelper;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.hy.android.problem.patterns.view.widget.OptionItemGroup;
import com.nd.hy.android.problem.patterns.view.widget.OptionItemView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChoiceQuizInputView implements QuizView {


    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hy_pbm_include_choice_quiz_input;
    }

    @LayoutRes
    protected int getOptionItemLayoutId() {
        return R.layout.hy_pbm_include_option_item;
    }

    @Override
    public View onCreateView(final Context ctx, final ProblemContext problemContext, final ProblemDataConfig dataConfig, final int quizPosition, final int subQuizPosition) {
        View rootView = LayoutInflater.from(ctx).inflate(getLayoutId(), null);
        OptionItemGroup optionItemGroup = (OptionItemGroup)rootView.findViewById(R.id.oig_quiz_options);
        final Quiz quiz = problemContext.getQuiz(quizPosition, subQuizPosition);
        final Answer userAnswer = problemContext.getUserAnswerIfNullCreate(quizPosition, subQuizPosition);

        if (quiz == null || userAnswer == null) {
            return null;
        }

        QuizType quizType = quiz.getQuizType();

        if (!(quizType instanceof ChoiceQuizType)) {
            return null;
        }
        final ChoiceQuizType choiceQuizType = (ChoiceQuizType)quizType;
        // Single or multi selection follows the quiz itself, while the row mode below follows the
        // type key.
        optionItemGroup.setSingleMode(quiz.isSingleChoice());

        List<String> optionList = quiz.getOptions();
        if (optionList == null) {
            return null;
        }

        for (int i = 0; i < optionList.size(); i++) {

            final OptionItemView optionItemView = new OptionItemView(ctx, getOptionItemLayoutId());

            optionItemView.setMode(getOptionMode(choiceQuizType.getTypeKey()));

            //设置ICON 注意必须定位到用户的答案
            optionItemView.setTag(i);
            // The click handler reads this id back as the option index passed to setAnswer, so it
            // must equal the row's position in optionList.
            optionItemView.setOptionItemViewId(i);
            optionItemView.setOptionContent(optionList.get(i));



            // The checked state comes from the stored user answer, so reopening a quiz shows the
            // choices made earlier.
            optionItemView.setOptionState(containsAnswer(quiz, choiceQuizType, userAnswer, i));

            // Only answering mode outside review wires a click listener; every other case leaves
            // the row disabled.
            if (problemContext.isResponseType(quizPosition)) {
                if (problemContext.isReviewResponseType()) {
                    optionItemView.setOptionEnable(false);
                } else {
                    optionItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            choiceQuizType.setAnswer(quiz, userAnswer, optionItemView.getOptionItemViewId());
                            // The sub-answer is flagged first; for a group quiz the parent answer
                            // at quizPosition is flagged too, so group-level state sees the
                            // change.
                            userAnswer.updateDataChange();
                            Answer parentUserAnswer = problemContext.getUserAnswer(quizPosition);
                            if (parentUserAnswer != null && parentUserAnswer.getQuizType().getTypeKey() == QuizTypeKey.GROUP) {
                                parentUserAnswer.updateDataChange();
                            }
                            // ctx is cast to NotifyListener at tap time, so the hosting context
                            // must implement it or the tap throws ClassCastException.
                            notifyUserAnswerChange(problemContext, (NotifyListener)ctx, quizPosition, subQuizPosition, dataConfig);
                        }
                    });
                }
            } else {
                optionItemView.setOptionEnable(false);
                // The remark uses the same order-name match as the checked state, but against the
                // standard answer instead of the user's.
                optionItemView.setRemarkShow(containsAnswer(quiz, choiceQuizType, quiz.getStandardAnswer(), i));
            }
            optionItemGroup.addItemView(optionItemView);
        }
        return rootView;
    }

    /**
     * ON_UPDATE_ANSWER is posted for every change; the type-specific follow-up below runs only
     * when the parent quiz passes isReadySingleChoice.
     */
    protected void notifyUserAnswerChange(final ProblemContext problemContext, final NotifyListener notifyListener, final int quizPosition, final int subQuizPosition, final ProblemDataConfig dataConfig) {
        Arguments arguments = Arguments.create();
        arguments.putInt("problem.core.QUIZ_POSITION", quizPosition);
        arguments.putInt("problem.core.SUB_QUIZ_POSITION", subQuizPosition);
        notifyListener.postEvent(FlowEvent.create("problem.ON_UPDATE_ANSWER", arguments.get()));

        Quiz parentQuiz = problemContext.getQuiz(quizPosition);

        if (!isReadySingleChoice(parentQuiz)) {
            return;
        }
        final int problemType = problemContext.getProblemType();
        switch (problemType) {
            case 1:
                final Answer parentUserAnswer = problemContext.getUserAnswer(quizPosition);
                // 单选题已答完时，延迟后自动切到下一题
                if (dataConfig.isSingleChoiceAutoNext() && parentQuiz.getQuizType().isDone(parentUserAnswer)) {
                    // Waits 500 ms off the main thread, then returns to it; the position check
                    // skips the advance if the user moved meanwhile. For example, answering quiz 4
                    // posts position 5 only if quiz 4 is still current.
                    Observable.just(null).subscribeOn(Schedulers.io()).delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            if (notifyListener.getCurrentQuizPosition() == quizPosition) {
                                notifyListener.postEvent("problem.ON_QUIZ_POSITION_CHANGE", quizPosition + 1);
                            }
                        }
                    });
                }
                break;
            case 3:
                // Problem type 3 marks the answer locally at once instead of advancing.
                MarkAnswerHelper.localMarkAnswer(problemContext, notifyListener, quizPosition);
                break;
            default:
                break;
        }


    }


    /**
     * A group with two or more sub-questions never qualifies; a group with at most one qualifies
     * only when sub-question 0 is non-null and single choice.
     */
    public boolean isReadySingleChoice(Quiz quiz) {
        boolean flag = false;
        if (quiz == null) {
            return flag;
        }
        if (quiz.isGroup()) {
            //大题内的思路是：单一的小题，直接进下一题。
            if (quiz.getSubQuestionCount() <= 1) {
                Quiz subQuiz = quiz.getSubQuestion(0);
                flag = subQuiz != null && subQuiz.isSingleChoice();
            }
        } else {
            //小题的思路是单选进下一题
            flag = quiz.isSingleChoice();
        }
        return flag;
    }

    /**
     * This is a substring test on the trimmed answer content against the option's order name; a
     * null answer matches nothing.
     */
    protected boolean containsAnswer(Quiz quiz, ChoiceQuizType choiceQuizType, Answer answer, int optionIndex) {
        if (answer == null) {
            return false;
        }

        return answer.getContentTrimStr().contains(choiceQuizType.getOptionOrderName(quiz, optionIndex));
    }

    /**
     * Any key not listed, such as GROUP, leaves the default mode 0; MULTI and INDETERMINATE share
     * mode 2.
     */
    protected int getOptionMode(QuizTypeKey quizTypeKey) {

        int type = 0;

        switch (quizTypeKey) {
            case SINGLE:
                type = 1;
                break;
            case MULTI:
            case INDETERMINATE:
                type = 2;
                break;
            case JUDGE:
                type = 3;
                break;
        }


        return type;
    }
}
