/*
 * Holds a single question text under the map key question, with no answer. initParam replaces the
 * text only when the key is present, toParam always writes it (null included), and isValid needs
 * only a non-empty question.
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
 *  问题的参数模型
 */
public class ParamQ extends ClonableObject implements IParam {
    private int index;
    private String question;
    private final String questionKey = "question";

    public ParamQ() {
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
    }

    @Override
    public Map<String, String> toParam() {
        Map<String, String> param = new HashMap<>();
        param.put(questionKey, this.question);
        return param;
    }

    @Override
    public ParamOrientationType getOritention() {
        return ParamOrientationType.DOWN;
    }

    @Override
    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike, so both are invalid.
        return !TextUtils.isEmpty(question);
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

        ParamQ paramQ = (ParamQ) o;

        // Equality and the hash both use question and index, so instances that differ only in
        // index are unequal.
        if (index != paramQ.index) return false;
        return question != null ? question.equals(paramQ.question) : paramQ.question == null;

    }

    @Override
    public int hashCode() {
        int result = question != null ? question.hashCode() : 0;
        result = 31 * result + index;
        return result;
    }
}
