/*
 * Builds the answer-analysis view for a subjective sub-quiz by inflating a layout chosen by the
 * subclass and filling a standard-answer and a user-answer rich-text field. Both answers are
 * turned into display strings by quiz type: BRIEF uses the raw content, while BLANK puts one
 * numbered line per blank, ending each with "<br/>". onCreateView stores the sub quiz, the sub
 * answer, the parent quiz's answer and the rendered user-answer string in protected fields.
 * Subclasses call super first and then read those fields, and they call isUndo to decide whether
 * the answer counts as not done.
 */
package com.nd.ele.android.measure.problem.view.quiz.answer;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.manager.ExamAnswerTransformManager;
import com.nd.ele.android.measure.problem.view.helper.QuizViewHelper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.model.BlankAnswerInfo;
import com.nd.hy.android.ele.exam.data.model.UserAnswerAttachment;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.hy.android.problem.patterns.view.widget.PbmRichTextView;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 基类 主观题答案
 *
 */
public abstract class BaseQuizSubjectAnswerView implements QuizView {

    /**
     * Set on each onCreateView call; when it is null the view is null and no other field is set by
     * that call.
     */
    protected Quiz mSubQuiz;

    /**
     * User answer for this sub-quiz; may be null, and subclasses check it before reading its score
     * or result.
     */
    protected Answer mSubUserAnswer;
    protected String mSubUserAnswerStr;//主观题，有可能要多次使用到这个字串，所以单独保存
    /**
     * Answer of the whole quiz (looked up without the sub position); a subclass calls
     * updateDataChange on it after editing the sub answer.
     */
    protected Answer mUserAnswer;

    public BaseQuizSubjectAnswerView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The inflated layout must contain PbmRichTextView widgets with ids tv_standard_answer_value
     * and tv_user_answer_value, because onCreateView looks them up and casts them.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int subQuizPosition) {
        // A missing quiz returns null before anything is inflated, so subclasses must check
        // super's result before touching the fields.
        mSubQuiz = problemContext.getQuiz(quizPosition, subQuizPosition);
        if (mSubQuiz == null) {
            return null;
        }
        View subAnalyseView = LayoutInflater.from(context).inflate(getLayoutId(), null);

        PbmRichTextView rtvStandardAnswerValue = (PbmRichTextView) subAnalyseView.findViewById(R.id.tv_standard_answer_value);
        PbmRichTextView rtvUserAnswerValue = (PbmRichTextView) subAnalyseView.findViewById(R.id.tv_user_answer_value);

        // A null or empty string, for example from a quiz type that is neither BRIEF nor BLANK,
        // shows the "none" text instead of HTML.
        String standardAnswer = getStandardAnswerStr(context, mSubQuiz.getStandardAnswer());
        if (TextUtils.isEmpty(standardAnswer)) {
            rtvStandardAnswerValue.setText(R.string.hyee_user_answer_none);
        } else {
            rtvStandardAnswerValue.setHtmlFromString(standardAnswer);
        }

        // All three fields are set before isUndo runs, because subclasses pass the same answer and
        // string to isUndo again later.
        mSubUserAnswer = problemContext.getUserAnswer(quizPosition, subQuizPosition);
        mUserAnswer = problemContext.getUserAnswer(quizPosition);
        mSubUserAnswerStr = getUserAnswerStr(context, mSubUserAnswer);//保存mSubUserAnswerStr

        // There are three outcomes: not done shows the "undone" text, done with an empty string
        // hides the field, and otherwise the string is rendered as HTML.
        if (mSubUserAnswer == null || isUndo(problemContext, mSubUserAnswer, mSubUserAnswerStr)) {
            rtvUserAnswerValue.setText(R.string.hyee_user_answer_undone);
        } else {
            // This is reached when the text is empty but isUndo found attachments; for example, a
            // BRIEF answer with only an image hides the text field.
            if (TextUtils.isEmpty(mSubUserAnswerStr)) {
                rtvUserAnswerValue.setVisibility(View.GONE);
            } else {
                rtvUserAnswerValue.setHtmlFromString(mSubUserAnswerStr);
            }
        }
        return subAnalyseView;
    }

    /**
     * Returns null when the answer, its type or its type key is missing, or when the key is
     * neither BRIEF nor BLANK; for BLANK the trimmed content is parsed as JSON.
     */
    protected String getStandardAnswerStr(Context context, Answer answer) {
        String standardAnswerStr = null;
        if (answer != null) {
            QuizType quizType = answer.getQuizType();
            if (quizType == null) {
                return standardAnswerStr;
            }
            QuizTypeKey quizTypeKey = quizType.getTypeKey();
            if (quizTypeKey == null) {
                return standardAnswerStr;
            }
            switch (quizTypeKey) {
                case BRIEF:
                    standardAnswerStr = answer.getContentStr();
                    break;
                case BLANK:
                    standardAnswerStr = getBlankStandardAnswerContent(context, answer.getContentTrimStr());
                    break;
                default:
                    break;
            }
        }
        return standardAnswerStr;
    }

    /**
     * Uses the same dispatch as getStandardAnswerStr, but for BLANK it reads the answer's sub
     * answers instead of parsing JSON.
     */
    protected String getUserAnswerStr(Context context, Answer userAnswer) {
        String userAnswerStr = null;
        if (userAnswer != null) {
            QuizType quizType = userAnswer.getQuizType();
            if (quizType == null) {
                return userAnswerStr;
            }
            QuizTypeKey quizTypeKey = quizType.getTypeKey();
            if (quizTypeKey == null) {
                return userAnswerStr;
            }
            switch (quizTypeKey) {
                case BRIEF:
                    userAnswerStr = userAnswer.getContentStr();
                    break;
                case BLANK:
                    userAnswerStr = getBlankUserAnswerContent(context, userAnswer);
                    break;
                default:
                    break;
            }
        }
        return userAnswerStr;
    }

    /**
     * 获取填空题标准答案显示文本
     *
     * @param context         上下文
     * @param blankAnswerJson 填空题标准答案 JSON
     * @return 标准答案显示文本
     */
    protected String getBlankStandardAnswerContent(Context context, String blankAnswerJson) {
        // An IOException while parsing is only printed, and what was built so far is returned,
        // possibly "", which the caller shows as "none".
        StringBuilder blankAnswerStr = new StringBuilder();
        try {
            List<BlankAnswerInfo> blankAnswerInfoList = ObjectMapperUtils.getMapperInstance().readValue
                    (blankAnswerJson, ObjectMapperUtils.constructParametricType(ArrayList.class, BlankAnswerInfo.class));
            if (blankAnswerInfoList != null) {
                for (BlankAnswerInfo blankAnswerInfo : blankAnswerInfoList) {
                    int indexSize;
                    StringBuilder order = new StringBuilder();
                    StringBuilder value = new StringBuilder();

                    // A null index list forces a size of 0, so no order numbers are added and
                    // indexes.get is never called on null.
                    List<Integer> indexes = blankAnswerInfo.getIndexList();
                    if (indexes == null) {
                        indexSize = 0;
                    } else {
                        indexSize = blankAnswerInfo.getIndexSize();
                    }
                    // Example: indexes [1, 3] give the order "1、3", and values ["a", "b"] give
                    // "a、b"; the line is the formatted order label, then "a、b", then "<br/>".
                    if (indexSize == 1) {
                        order.append(indexes.get(0));
                    } else if (indexSize > 1) {
                        for (int i = 0; i < indexSize; i++) {
                            if (i > 0) {
                                order.append("、");
                            }
                            order.append(indexes.get(i));
                        }
                    }

                    List<String> valueList = blankAnswerInfo.getValueList();
                    if (valueList != null) {
                        for (int i = 0; i < valueList.size(); i++) {
                            if (i > 0) {
                                value.append("、");
                            }
                            value.append(valueList.get(i));
                        }
                    }
                    // An empty or missing value list falls back to the "none" text, so every blank
                    // still gets a line.
                    if (TextUtils.isEmpty(value)) {
                        value.append(context.getString(R.string.hyee_user_answer_none));
                    }
                    blankAnswerStr.append(context.getString(R.string.hyee_blank_answer_order, order));
                    blankAnswerStr.append(value);
                    blankAnswerStr.append("<br/>");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return blankAnswerStr.toString();
    }

    /**
     * @return null: 未作答
     */
    protected String getBlankUserAnswerContent(Context context, Answer userAnswer) {
        // Blanks are numbered from 1 by position; an empty blank prints "none", but the whole
        // result is null unless at least one blank has content.
        StringBuilder blankAnswerStr = new StringBuilder();
        boolean isAnswerDone = false;
        if (userAnswer == null || userAnswer.getSubAnswerCount() <= 0) {
            // null: 未作答
        } else {
            for (int i = 0; i < userAnswer.getSubAnswerCount(); i++) {
                String subAnswerStr = userAnswer.getSubAnswer(i).getContentStr();
                if (!TextUtils.isEmpty(subAnswerStr)) {
                    isAnswerDone = true;
                } else {
                    subAnswerStr = context.getString(R.string.hyee_user_answer_none);
                }
                blankAnswerStr.append(context.getString(R.string.hyee_blank_answer_order, String.valueOf(i + 1)));
                blankAnswerStr.append(subAnswerStr);
                blankAnswerStr.append("<br/>");
            }
        }
        // Example: with three blanks where only the second is filled, three lines come back, with
        // "none" on the first and third; if all three are empty, the result is null.
        return !isAnswerDone ? null : blankAnswerStr.toString();
    }

    /**
     * A null answer is always undone. Otherwise it is undone only when the text is empty and there
     * are no attachments, and under remote marking a result of 0 also counts as undone.
     */
    protected boolean isUndo(ProblemContext problemContext, Answer userAnswer, String userAnswerStr) {
        boolean undo = true;
        if (userAnswer != null) {
            //是否选中图片或文字
            ArrayList<UserAnswerAttachment> answerAttachmentList = ExamAnswerTransformManager.getUserAnswerAttachmentList(userAnswer);
            undo = TextUtils.isEmpty(userAnswerStr) && (answerAttachmentList == null || answerAttachmentList.isEmpty());
            if (QuizViewHelper.isRemoteMarkAnswer(problemContext)) {
                //需要远程打分解析
                undo = undo || userAnswer.getResult() == 0;
            }
        }
        return undo;
    }

}
