/*
 * Builds an AND of simple conditions from text split on "&&", and merges parts that test the same
 * left value into one CombinedAndCondition. It then drives test data preparation for those parts.
 * prepare makes every part hold. prepareUnMatch is called repeatedly, and each call produces one
 * failing combination. In ordinal mode it walks the parts one by one; otherwise it steps through
 * the case strings in mAllCase. mCount from BaseMultiCondition tracks progress, and
 * mAllConditionTested reports when the walk is finished.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.ConditionFactory;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 【并且】条件
 */
public class AndCondition extends BaseMultiCondition {
    /**
     * Case strings from StringTools.getAllMatchCase, one per combination to try; prepareUnOrdinal
     * turns each into a per-part boolean array with StringTools.getCaseDetail.
     */
    String[] mAllCase;

    public AndCondition(TestInfo info, String condition, boolean isMatchAllCase) {
        mIsMatchAllCase = isMatchAllCase;
        this.mInfo = info;
        // Mixed operators are rejected up front because the text is split only on "&&".
        if (condition.contains("||")) {
            throw new UncleTestError("不支持“&&”与“||”混合条件");
        }
        String[] conditions = condition.split("&&");
        List<BaseCondition> existCondition = new ArrayList<>();
        for (String con : conditions) {
            BaseCondition baseCondition = ConditionFactory.getInstance().getCondition(info, con);
            // Parts with an equal left value are merged, so "a > 1 && a < 5 && b == 2" yields
            // [CombinedAndCondition(a > 1, a < 5), b == 2]. A third part on the same left finds
            // the combined one and throws. The removal inside the loop is followed at once by
            // break, so iteration never resumes over the changed list.
            for (BaseCondition exist : existCondition) {
                if (exist.getLeftValue().equals(baseCondition.getLeftValue())) {
                    if (exist instanceof CombinedAndCondition) {
                        throw new UncleTestError("不支持的判断语句：" + condition);
                    }

                    baseCondition = new CombinedAndCondition(exist, baseCondition);
                    existCondition.remove(exist);
                    break;
                }
            }
            existCondition.add(baseCondition);
        }

        mConditions.addAll(existCondition);
        // Must come after the merge, since the number of cases depends on how many parts are left.
        mAllCase = StringTools.getAllMatchCase(mConditions.size());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void prepare() {
        mAllConditionTested = true;

        for (BaseCondition condition : mConditions) {
            condition.prepare();
            // The AND is finished only when every part reports finished; a nested combined part
            // that needs more rounds keeps this false.
            mAllConditionTested = mAllConditionTested && condition.mAllConditionTested;
        }

        super.prepare();
    }

    @Override
    public void prepareUnMatch() {
        if (!mIsMatchAllCase) {
            prepareOrdinal();
        } else {
            prepareUnOrdinal();
        }
    }

    /**
     * 序数方式准备数据
     */
    private void prepareOrdinal() {
        mAllConditionTested = false;

        // Call number mCount breaks part mCount and makes every earlier part hold, leaving later
        // parts alone. With three parts, call 0 breaks part 0, and call 1 keeps part 0 and breaks
        // part 1. Call 2 keeps parts 0 and 1, breaks part 2 and marks the walk finished.
        for (int i = 0; i < mConditions.size(); i++) {
            BaseCondition condition = mConditions.get(i);
            if (i == mCount) {
                condition.prepareUnMatch();
                break;
            } else {
                condition.prepare();
            }
        }

        mCount++;
        if (mCount == mConditions.size()) {
            mAllConditionTested = true;
        }
    }

    /**
     * 遍历所有case方式准备数据
     */
    private void prepareUnOrdinal() {
        // Cases are walked only for fewer than four parts; the case at index mAllCase.length - 1
        // is never prepared, and reaching it ends the walk.
        if (mConditions.size() < 4) {
            if (mCount == mAllCase.length - 1) {
                return;
            }

            mAllConditionTested = false;
            String currentCase = mAllCase[mCount];
            boolean[] result = StringTools.getCaseDetail(currentCase);


            // Holds the last part set to fail in this case.
            BaseCondition currentPrepared = null;
            for (int i = 0; i < mConditions.size(); i++) {
                BaseCondition condition = mConditions.get(i);
                if (result[i]) {
                    condition.prepare();
                } else {
                    currentPrepared = condition;
                    condition.prepareUnMatch();
                }
            }
            
            // If that part is itself a multi condition with failing variants left, mCount stays
            // put, so the same case is prepared again on the next call and the nested part can
            // advance.
            if (currentPrepared instanceof BaseMultiCondition) {
                if (currentPrepared.isAllConditionTested()) {
                    mCount++;
                }
            } else {
                mCount++;
            }

            if (mCount == mAllCase.length - 1) {
                mAllConditionTested = true;
            }
        } else {
            // With four or more parts, every part is broken in one call and the walk is marked
            // finished at once.
            System.out.println("        *****判断的条件太多，无法遍历所有可能的case");
            for (int i = 0; i < mConditions.size(); i++) {
                BaseCondition condition = mConditions.get(i);
                condition.prepareUnMatch();
            }
            mAllConditionTested = true;
        }
    }
}
