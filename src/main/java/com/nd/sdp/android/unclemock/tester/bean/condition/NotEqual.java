/*
 * Not-equal condition. prepare gives the left side a value different from the right one, and
 * prepareUnMatch gives it the right value. Each rewrites the operator in the displayed text.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 【不等于】条件
 */
public class NotEqual extends BaseCondition {

    public NotEqual(TestInfo info, String left, String right) {
        // The failing form is written "=", not "==".
        mUnMatchOp = "=";
        decode(info, left, right);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void prepare() {
        Object rightValue = mRightValue.getReturnValue();

        // Text already holding "!=" is kept; otherwise "==", or failing that "=", is replaced by
        // mMatchOp. With "!=" as the match operator, prepareUnMatch turns "a != b" into "a = b"
        // and this turns it back.
        if (!mCondition.contains("!=")) {
            //在用==表示不等于
            if (mCondition.contains("==")) {
                mCondition = mCondition.replace("==", mMatchOp);
            } else {
                mCondition = mCondition.replace(mUnMatchOp, mMatchOp);
            }
        }

        // The right side's declared class guides Tools.getDifferentValue, which is given the right
        // value to avoid.
        mWantedValue = Tools.getDifferentValue(mRightValue.getFromClass(), rightValue);
        mLeftValue.prepareForCondition(mInfo, mWantedValue);
    }

    @Override
    public void prepareUnMatch() {
        mWantedValue = mRightValue.getReturnValue();
        mCondition = mCondition.replace(mMatchOp, mUnMatchOp);
        mLeftValue.prepareForCondition(mInfo, mWantedValue);
    }

    @Override
    boolean isMatch(Object value) {
        // Matches any value that StringTools.isEqual finds different from the right value.
        return !StringTools.isEqual(value, mRightValue.getReturnValue());
    }
}
