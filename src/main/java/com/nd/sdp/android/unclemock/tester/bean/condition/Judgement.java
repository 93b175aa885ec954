/*
 * A boolean expression used on its own as a condition, optionally negated with a leading "!". The
 * constructor rejects non-boolean expressions. For an equals( call on a non-mockable receiver, it
 * switches to preparing that receiver against the equals argument. prepare and prepareUnMatch then
 * give the left side a value that makes the expression true or false.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 【判断】条件 <br/>
 * 单独的判断条件
 */
public class Judgement extends BaseCondition {

    private String mJudgement;
    private boolean mIsNot;

    public Judgement(TestInfo info, String judgement) {
        mInfo = info;
        mJudgement = judgement;
        // Negation is taken only from a leading "!" after trimming.
        mIsNot = judgement.trim().startsWith("!");



        // Every "!" is stripped before decoding, including any inside the expression.
        mLeftValue = BaseValueOf.decode(mJudgement.replace("!", ""), info);
        Class valueType = mLeftValue.getReturnValueType();

        if (valueType == boolean.class || valueType == Boolean.class) {
            //不做处理
        } else {
            throw new UncleTestError("无法识别的判断语句：%s", judgement);
        }

        // For "name.equals(other)", the piece "equals(other)" is found and the text before its
        // dot, "name", is decoded. If that type can't be mocked, the text StringTools.getParam
        // returns for the piece becomes mRightValue, and the receiver becomes the left value, so
        // the receiver itself is set rather than the call's result.
        List<String> list = StringTools.splitString(judgement, ".");
        if (list.size() > 1) {
            for (String s : list) {
                if (s.contains("equals(")) {
                    int indexOf = judgement.indexOf(s);

                    // indexOf - 1 drops the dot that precedes the piece.
                    String left = judgement.substring(0, indexOf - 1);
                    BaseValueOf valueOf = BaseValueOf.decode(left, info);
                    if (!ClassTools.isMockable(valueOf.getReturnValueType())) {
                        String param = StringTools.getParam(s);
                        mRightValue = BaseValueOf.decode(param, info);
                        mLeftValue = valueOf;
                    }
                }
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void prepare() {
        // With a leading "!" the expression is true when the inner value is false, so the inner
        // value is prepared as false.
        boolean result = true;
        if (mIsNot) {
            result = false;
        }

        // In the equals form the receiver is given the argument's value, making equals hold.
        if (mRightValue != null) {
            mRightValue.prepareReturn(mInfo);
            mLeftValue.prepareForCondition(mInfo, mRightValue.getReturnValue());
        } else {
            mLeftValue.prepareForCondition(mInfo, result);
        }

        mCondition = mJudgement + " = true";
        mWantedValue = result;
    }

    @Override
    public void prepareUnMatch() {
        boolean result = false;
        if (mIsNot) {
            result = true;
        }

        if (mRightValue != null) {
            mRightValue.prepareReturn(mInfo);
            // In the equals form the receiver gets a value differing from the argument, so equals
            // fails.
            Object wantedValue = Tools.getDifferentValue(mRightValue.getReturnValueType(), mRightValue.getReturnValue());
            mLeftValue.prepareForCondition(mInfo, wantedValue);
        } else {
            mLeftValue.prepareForCondition(mInfo, result);
        }

        mWantedValue = result;
        mCondition = mJudgement + " = false";
    }

    @Override
    String getWantedValueString() {
        // In the equals form the displayed value is the negated expression, with its text passed
        // through StringTools.keepNew.
        if (mRightValue != null) {
            return "    (!" + StringTools.keepNew(mJudgement) + ")";
        } else {
            return super.getWantedValueString();
        }
    }
}
