/*
 * Pairs two conditions on the same left value that must both hold. prepare takes the first one's
 * value and checks that the second accepts it. prepareUnMatch fails the first on its first call
 * and the second on later calls.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 经过确认的并且条件 （多条）
 */
public class CombinedAndCondition extends BaseMultiCondition {

    private final BaseCondition mOne;
    private final BaseCondition mAnother;

    public CombinedAndCondition(BaseCondition one, BaseCondition another) {
        mOne = one;
        mAnother = another;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reports the first part's left value so AndCondition can detect a third part on the same
     * left.
     */
    @Override
    public BaseValueOf getLeftValue() {
        return mOne.getLeftValue();
    }

    @Override
    public void prepare() {
        //要满足的条件
        mOne.prepare();
        mCondition = mOne.getCondition(false) + " && " + mAnother.getCondition(false);

        // The left side can hold only one value, so the value prepared for mOne must also satisfy
        // mAnother; otherwise the pair cannot be met and an error is raised.
        if (!mAnother.isMatch(mOne.mWantedValue)) {
            throw new UncleTestError("无法满足的条件：" + mCondition);
        }

        mWantedValue = mOne.mWantedValue;
        mLeftValue = mOne.getLeftValue();
    }

    @Override
    public void prepareUnMatch() {
        mAllConditionTested = false;

        // prepareSome advances mCount, so the second and any later calls fail mAnother and mark
        // the pair finished.
        if (mCount == 0) {
            //不满足第一条条件
            prepareSome(mOne, false);
        } else {
            //不满足第二条条件
            prepareSome(mAnother, false);
            mAllConditionTested = true;
        }
    }

    @Override
    public String getCondition(boolean... addWantedValue) {
        return getConditionCommon(addWantedValue);
    }
}
