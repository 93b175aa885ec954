/*
 * Less-than condition. prepare gives the left side the right value shifted by -1 through
 * Tools.changeValue and shows the match operator. prepareUnMatch gives it the right value itself
 * and shows ">=".
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 【小于】条件
 */
public class Less extends BaseCondition {

    public Less(TestInfo info, String left, String right) {
        // The failing form of "<" is ">=", which prepare and prepareUnMatch swap with mMatchOp in
        // the text.
        mUnMatchOp = ">=";
        decode(info, left, right);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void prepare() {
        //要满足的条件
        mWantedValue = mRightValue.getReturnValue();

        //取一个比右边的值小的值
        mWantedValue = Tools.changeValue(mLeftValue.getReturnValueType(), mWantedValue, -1);

        //修改condition使用
        mCondition = mCondition.replace(mUnMatchOp, mMatchOp);

        mLeftValue.prepareForCondition(mInfo, mWantedValue);
    }

    @Override
    public void prepareUnMatch() {
        // Equal to the right value, so "<" fails: a right value of 5 gives a left value of 5, and
        // 5 < 5 is false.
        mWantedValue = mRightValue.getReturnValue();

        mCondition = mCondition.replace(mMatchOp, mUnMatchOp);

        mLeftValue.prepareForCondition(mInfo, mWantedValue);
    }

    @Override
    boolean isMatch(Object value) {
        // Both sides are compared as doubles, and a null value never matches; for example, 3
        // against a right value of 5 gives true.
        boolean result = false;

        if (value != null) {
            double other = StringTools.castValue(value);
            double my = StringTools.castValue(mRightValue.getReturnValue());
            if (other < my) {
                result = true;
            }
        }

        return result;
    }
}
