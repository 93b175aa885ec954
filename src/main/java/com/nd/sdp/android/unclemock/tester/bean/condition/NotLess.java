/*
 * Models a numeric comparison whose matching form is a >= b and whose unmatched form is a < b.
 * prepare and prepareUnMatch each set a wanted value, rewrite the condition text and hand the
 * wanted value to the left side; isMatch judges an actual value.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

/**
 *
 * 判断语句： a < b , a >= b
 *
 */

public class NotLess extends BaseCondition {

    public NotLess(TestInfo info, String leftStatement, String rightStatement) {
        this.mUnMatchOp = "<";
        decode(info, leftStatement, rightStatement);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void prepare() {
        mWantedValue = mRightValue.getReturnValue();
        mCondition = mCondition.replace(mUnMatchOp, mMatchOp);
        mLeftValue.prepareForCondition(mInfo, mWantedValue);
    }

    @Override
    public void prepareUnMatch() {
        // The -1 offset is applied by Tools.changeValue for the left side's type, aiming the
        // wanted value at the a < b side.
        mWantedValue = Tools.changeValue(mLeftValue.getReturnValueType(), mRightValue.getReturnValue(), -1);
        mCondition = mCondition.replace(mMatchOp, mUnMatchOp);
        mLeftValue.prepareForCondition(mInfo, mWantedValue);
    }

    @Override
    boolean isMatch(Object value) {
        boolean result = false;
        if (value != null) {//a >= b
            // A null value never matches. Both sides compare as doubles, so 5 against 3 matches
            // and 2 against 3 does not.
            double actualValue = StringTools.castValue(value);
            double expectValue = StringTools.castValue(mRightValue.getReturnValue());
            if (actualValue >= expectValue) {
                result = true;
            }
        }
        return result;
    }
}
