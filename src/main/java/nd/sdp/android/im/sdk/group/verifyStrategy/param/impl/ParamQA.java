/*
 * Holds a question together with its answer, carried in a string map under the keys question and
 * answer. Each key present in the input overwrites its field while missing keys leave it
 * unchanged. toParam always emits both keys, and the pair is valid only when both texts are
 * non-empty.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.utils.cloneUtils.ClonableObject;
import nd.sdp.android.im.sdk.group.enumConst.ParamOrientationType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * 一问一答的参数模型
 */
public class ParamQA extends ClonableObject implements IParam {
    private String question;
    private String answer;
    private final String questionKey = "question";
    private final String answerKey = "answer";

    public ParamQA() {
        // 保持对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initParam(Map<String, String> param) {
        if (param.containsKey(questionKey)) {
            question = param.get(questionKey);
        }
        // Checked separately from the question, so a map with only an answer keeps the earlier
        // question.
        if (param.containsKey(answerKey)) {
            answer = param.get(answerKey);
        }
    }

    @Override
    public Map<String, String> toParam() {
        Map<String, String> p = new HashMap<>();
        // Null fields become null map values rather than missing keys.
        p.put(questionKey,question);
        p.put(answerKey,answer);
        return p;
    }

    @Override
    public ParamOrientationType getOritention() {
        return ParamOrientationType.DOWN;
    }

    @Override
    public boolean isValid() {
        // If either text is null or empty the check fails; a question without an answer is not
        // enough.
        return !TextUtils.isEmpty(question) && !TextUtils.isEmpty(answer);
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParamQA paramQA = (ParamQA) o;

        // Null-safe comparison: two null questions count as equal, and the same holds for answers
        // below.
        if (question != null ? !question.equals(paramQA.question) : paramQA.question != null)
            return false;
        return answer != null ? answer.equals(paramQA.answer) : paramQA.answer == null;

    }

    @Override
    public int hashCode() {
        int result1 = question != null ? question.hashCode() : 0;
        result1 = 31 * result1 + (answer != null ? answer.hashCode() : 0);
        return result1;
    }
}
