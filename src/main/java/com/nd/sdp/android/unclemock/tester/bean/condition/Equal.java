/*
 * Equality condition between a left expression and a right value, or between a bare boolean left
 * and true. prepare makes the left side return the right value. prepareUnMatch asks Tools for a
 * different value of the left's type and flips the operator text to "!=".
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfUnknown;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 【等于】条件
 */
public class Equal extends BaseCondition {

    public Equal(TestInfo info, String left, String right) {
        mUnMatchOp = "!=";

        mInfo = info;
        mLeftValue = BaseValueOf.decode(left, info);
        Class leftReturnType = mLeftValue.getReturnValueType();
        // With no right side the left must be boolean and is compared with "true"; any other type
        // raises an error naming the left expression.
        if (right != null) {
            mRightValue = BaseValueOf.decode(right, info);
            if (mRightValue instanceof ValueOfUnknown) {
                ((ValueOfUnknown) mRightValue).setFromClass(leftReturnType);
            }
        } else {
            //没有右边的条件
            if (leftReturnType == boolean.class || leftReturnType == Boolean.class) {
                mRightValue = new ValueOfUnknown("true");
                ((ValueOfUnknown) mRightValue).setFromClass(leftReturnType);
            } else {
                throw new UncleTestError("%s的返回值不是布尔型", left);
            }
        }

        // The right value is prepared once here so prepare and isMatch can read it.
        mRightValue.prepareReturn(info);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void prepare() {
        //要满足的条件
        mWantedValue = mRightValue.getReturnValue();

        //修改condition使用
        mCondition = mCondition.replace(mUnMatchOp, mMatchOp);

        mLeftValue.prepareForCondition(mInfo, mWantedValue);
    }

    @Override
    public void prepareUnMatch() {
        // Acts only when mWantedValue is the very object the right side returns, as it is after
        // prepare; otherwise nothing is changed.
        if (mWantedValue == mRightValue.getReturnValue()) {
            Object [] existValues = {mWantedValue};
            //不能满足的条件
            mCondition = mCondition.replace(mMatchOp, mUnMatchOp);
            // The current value is passed as the one to avoid, so the new left value differs from
            // the right one.
            mWantedValue = Tools.getDifferentValue(mLeftValue.getReturnValueType(), existValues);
            mLeftValue.prepareForCondition(mInfo, mWantedValue);
        }
    }

    @Override
    boolean isMatch(Object value) {
        // Compares with the right side's value through StringTools.isEqual rather than by
        // reference.
        return StringTools.isEqual(value, mRightValue.getReturnValue());
    }
}
