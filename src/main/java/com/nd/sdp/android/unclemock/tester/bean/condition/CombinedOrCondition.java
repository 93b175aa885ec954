/*
 * Pairs two conditions on the same left value where either may hold. prepare makes the first hold
 * on its first call and the second on later calls, so the OR is exercised through each branch.
 * prepareUnMatch fails both at once.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 经过确认的或者条件
 */
public class CombinedOrCondition extends BaseMultiCondition {

    private BaseCondition mOne;
    private BaseCondition mAnother;

    public CombinedOrCondition(BaseCondition one, BaseCondition another) {
        mOne = one;
        mAnother = another;
        // Set at construction as well as through the getter override, so code reading mLeftValue
        // directly sees the first part's value.
        mLeftValue = mOne.getLeftValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public BaseValueOf getLeftValue() {
        return mOne.getLeftValue();
    }

    @Override
    public void prepare() {
        //成对的条件，只要满足其中一个即可
        mAllConditionTested = false;
        // mCount advances in prepareSome. Only the second branch marks the pair finished, so the
        // caller keeps preparing until both branches have run.
        if (mCount == 0) {
            //满足第一条条件
            prepareSome(mOne, true);
        } else {
            //满足第二条条件
            prepareSome(mAnother, true);
            mAllConditionTested = true;
        }
    }

    @Override
    public void prepareUnMatch() {
        // Failing an OR takes a single round, so it is marked finished straight away.
        mAllConditionTested = true;
        mOne.prepareUnMatch();
        mAnother.prepareUnMatch();
        // mAnother is prepared last, so its wanted value is the one reported for the pair.
        mWantedValue = mAnother.mWantedValue;
        mCondition = mOne.getCondition() + " && " + mAnother.getCondition();

        // The value chosen to break mAnother must not satisfy mOne, or the OR would still hold.
        if (mOne.isMatch(mAnother.mWantedValue)) {
            //有可能第二个条件满足了第一个条件不满足时的情况
            throw new UncleTestError("无法满足的条件：" + mCondition);
        }
    }

    @Override
    public String getCondition(boolean... addWantedValue) {
        return getConditionCommon(addWantedValue);
    }
}
