/*
 * Base for one relational condition, holding the parsed left and right values, the displayed
 * condition text and the value the left side must take. Its prepare and prepareUnMatch do nothing
 * and its matching check returns false; subclasses override these. Subclasses set mCondition and
 * mWantedValue in their prepare methods, and the text helpers render them for output.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfUnknown;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 单条条件
 */
public abstract class BaseCondition {
    BaseValueOf mLeftValue;
    BaseValueOf mRightValue;

    String mCondition;

    TestInfo mInfo;

    /**
     * True when the condition needs no more unmatch rounds; multi conditions clear it while
     * variants remain.
     */
    boolean mAllConditionTested = true;

    /**
     * Operator text swapped into mCondition when switching between the matching and failing forms;
     * mMatchOp comes from setMatchOp, and each subclass constructor sets mUnMatchOp.
     */
    String mMatchOp;

    String mUnMatchOp;

    Object mWantedValue;

    public BaseCondition() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 解析关系两边的值
     *
     * @param info       测试信息，提供查询用
     * @param left       关系左边
     * @param right      关系右边
     */
    void decode(TestInfo info, String left, String right) {
        mInfo = info;
        // The left side is decoded first so its return type can tell an untyped right side
        // (ValueOfUnknown) which type to become before its value is prepared.
        mLeftValue = BaseValueOf.decode(left, info);

        Class leftReturnType = mLeftValue.getReturnValueType();
        mRightValue = BaseValueOf.decode(right, info);

        if (mRightValue instanceof ValueOfUnknown) {
            ((ValueOfUnknown) mRightValue).setFromClass(leftReturnType);
        }

        mRightValue.prepareReturn(info);
    }

    public void prepare() {
    }

    public void prepareUnMatch() {
    }

    public String getCondition(boolean... addWantedValue) {
        return getConditionCommon(addWantedValue);
    }

    String getConditionCommon(boolean[] addWantedValue) {
        // The wanted value is appended only when a first flag is given and is true. A wanted value
        // whose runtime class name contains "$$" is not printed; the condition text is repeated in
        // parentheses instead.
        if (addWantedValue != null && addWantedValue.length > 0 && addWantedValue[0]) {
            if (mWantedValue != null && mWantedValue.getClass().getName().contains("$$")) {
                return mCondition + "(" + mCondition + ")";
            } else {
                return mCondition + getWantedValueString();
            }
        } else {
            return mCondition;
        }
    }

    String getWantedValueString() {
        // An empty string is shown as a quoted pair so it stays visible in the output.
        if ("".equals(mWantedValue)) {
            String display = "\"\"";
            return "   (" + mLeftValue.getStatement() + " = " + display + ")";
        }

        return "   (" + mLeftValue.getStatement() + " = " + mWantedValue + ")";
    }

    public void setCondition(String mCondition) {
        this.mCondition = mCondition;
    }

    public void setMatchOp(String mMatchOp) {
        this.mMatchOp = mMatchOp;
    }

    public boolean isAllConditionTested() {
        return mAllConditionTested;
    }

    public BaseValueOf getLeftValue() {
        return mLeftValue;
    }

    /**
     * Combined conditions use this to check whether a value chosen for one condition also
     * satisfies this one; the base answers false for every value.
     */
    boolean isMatch(Object value) {
        return false;
    }

    boolean isUnMatch(Object value) {
        return false;
    }
}
