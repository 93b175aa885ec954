/*
 * Decides whether a user's answer is complete. An answer with a successful attachment is done at
 * once. One with several sub-answers is done if its result is 1 or every sub-answer passes. Any
 * other answer is judged on its own trimmed content. isSubDone accepts any non-empty text, unless
 * the text holds a sequence-type marker; then it is parsed as a blank-fill list and must hold a
 * non-empty value.
 */
package com.nd.ele.android.measure.problem.manager.result;

import com.nd.ele.android.measure.problem.manager.ExamAnswerTransformManager;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.model.BlankAnswerInfo;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.answer.AnswerResultImpl;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 扩展处理答案空结果验证
 *
 */
public class ExamAnswerResultImpl extends AnswerResultImpl {

    public ExamAnswerResultImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isDone(Answer userAnswer) {
        // Null is never done. An answer with a successful attachment skips every check below and
        // stays done.
        boolean isDone = userAnswer != null;
        if (isDone && !ExamAnswerTransformManager.isContainSuccessAttachment(userAnswer)) {
            int answerCount = userAnswer.getSubAnswerCount();
            // A count of 0 or 1 goes to the else branch, which judges the answer's own content
            // instead of its sub-answers.
            if (answerCount > 1) {
                if (userAnswer.getResult() == 1) {
                    return true;
                }
                int count = 0;
                for (Answer subAnswer : userAnswer.getSubAnswers()) {
                    if (isSubDone(subAnswer.getContentTrimStr())) {
                        count++;
                    }
                }
                // Every sub-answer must pass. For example, 3 sub-answers with 2 done gives count
                // 2, which is not 3, so the answer is not done.
                if (count != answerCount) {
                    isDone = false;
                }
            } else {
                isDone = isSubDone(userAnswer.getContentTrimStr());
            }
        }
        return isDone;
    }

    private boolean isSubDone(String subAnswer) {
        if (subAnswer == null || subAnswer.isEmpty()) {
            return false;
        } else if (subAnswer.contains("\"type\":\"sequence\"")) {
            //验证如果是填空题
            try {
                // Marked content is read as a JSON list of BlankAnswerInfo. It is done when any
                // entry has at least one non-null, non-empty value. A null value list is skipped,
                // and a parse failure falls through to false.
                List<BlankAnswerInfo> result = ObjectMapperUtils.getMapperInstance().readValue(subAnswer,
                        //对象列表
                        ObjectMapperUtils.constructParametricType(ArrayList.class, BlankAnswerInfo.class));
                if (result != null) {
                    for (BlankAnswerInfo info : result) {
                        List<String> valueList = info.getValueList();
                        if (valueList == null) {
                            continue;
                        }
                        boolean ret = false;
                        for (String value : valueList) {
                            if (value != null && !value.isEmpty()) {
                                ret = true;
                                break;
                            }
                        }
                        if (ret) {
                            return true;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }
        // Any other non-empty content, such as plain text, counts as done without parsing.
        return true;
    }
}
