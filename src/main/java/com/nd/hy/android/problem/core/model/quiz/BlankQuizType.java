/*
 * Fill-in-the-blank quiz type: createUserAnswer builds a root answer with one empty sub-answer per
 * blank, counted by getBlankSpaceSize, and isRight and isDone then walk that tree. Before
 * submission a multi-blank answer is right only when every blank matches, each blank being checked
 * by the same isRight recursion, while a single blank matches if it equals any one of the standard
 * contents. After submission, or with no standard answer, the stored result decides instead.
 */
package com.nd.hy.android.problem.core.model.quiz;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;

/**
 * 填空题
 */
public class BlankQuizType implements QuizType {

    public BlankQuizType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.BLANK;
    }

    @Override
    public String getTypeName() {
        return null;
    }

    @Override
    public Answer createUserAnswer(Quiz quiz) {
        Answer answer = new Answer(this);
        // Each sub-answer stands for one blank; with size 0 none are added here, and isRight then
        // takes the single-blank path when the root has no sub-answers.
        int size = getBlankSpaceSize(quiz);
        for (int i = 0; i < size; i++) {
            answer.addSubAnswer(new Answer(this));
        }
        return answer;
    }

    /**
     * 获取空格个数
     * @param quiz 题
     * @return 空格个数
     */
    public int getBlankSpaceSize(Quiz quiz){
        // Options win when present; otherwise the standard answer's sub-answer count is used, e.g.
        // no options and a standard answer with 2 sub-answers gives 2, and with neither the size
        // stays 0.
        int size = quiz.getOptionSize();
        if (size <= 0) {
            Answer standardAnswer = quiz.getStandardAnswer();
            if (standardAnswer != null) {
                size = standardAnswer.getSubAnswerCount();
            }
        }
        return size;
    }

    /**
     * 判断答案是否正确
     * @param standardAnswer 标准答案
     * @param userAnswer 考生答案
     * @return 答案正确性
     */
    @Override
    public boolean isRight(Answer standardAnswer, Answer userAnswer) {
        boolean isRight = false;
        if (userAnswer != null) {
            //1.如果已提交，直接根据提交结果判断是否正确
            //2.如果标准答案为空，仍直接根据提交结果判断
            if (userAnswer.isSubmitted() || (standardAnswer == null)) {
                // A result of 1 counts as right; any other value is wrong.
                isRight = (userAnswer.getResult() == 1);
            } else {
                List<Answer> subUserAnswers = userAnswer.getSubAnswers();
                if (subUserAnswers != null && !subUserAnswers.isEmpty()) {
                    //多空判断每空是否正确，多空全对才算对
                    List<Answer> subStandardAnswers = standardAnswer.getSubAnswers();
                    // A blank-count mismatch, or a standard answer without sub-answers, leaves the
                    // result false.
                    if (subStandardAnswers != null && subStandardAnswers.size() == subUserAnswers.size()) {
                        int rightCount = 0;
                        for (int i = 0; i < subUserAnswers.size(); i++) {
                            Answer subStandardAnswer = standardAnswer.getSubAnswers().get(i);
                            Answer subUserAnswer = subUserAnswers.get(i);
                            if (isRight(subStandardAnswer, subUserAnswer)) {
                                rightCount++;
                            }
                        }
                        // All blanks must match: 3 blanks with 2 right gives rightCount 2 against
                        // size 3, so false.
                        isRight = rightCount == subUserAnswers.size();
                    }
                } else {
                    //单空判断是否符合任一一个标准答案
                    SerialSparseArray<String> standardAnswerContents = standardAnswer.getContents();
                    if (standardAnswerContents!=null) {
                        for (int i = 0; i < standardAnswerContents.size(); i++) {
                            // Contents are read by key through keyAt, so each stored alternative
                            // is compared with the trimmed user text, and the first equal one ends
                            // the loop.
                            String standardAnswerContent = standardAnswerContents.get(standardAnswerContents.keyAt(i));
                            String userAnswerContent = userAnswer.getContentTrimStr();
                            if (userAnswerContent.equals(standardAnswerContent)) {
                                isRight = true;
                                break;
                            }
                        }
                    }

                }
            }
        }
        return isRight;
    }

    @Override
    public boolean isDone(Answer userAnswer) {
        boolean isDone = false;
        if (userAnswer != null) {
            List<Answer> subUserAnswers = userAnswer.getSubAnswers();
            if (subUserAnswers != null && (!subUserAnswers.isEmpty())) {
                for (Answer subUserAnswer : subUserAnswers) {
                    // Done as soon as any one blank is done; the remaining blanks are not checked.
                    isDone = isDone(subUserAnswer);
                    if (isDone) {
                        break;
                    }
                }
            } else {
                isDone = !TextUtils.isEmpty(userAnswer.getContentTrimStr());
            }
        }
        return isDone;
    }
}
