/*
 * Splits an "||" condition into single conditions and, on each prepare call, decides which
 * operands are made to match or fail, so that repeated test runs cover different ways the OR can
 * be true. Operands that share a left value are first merged into one CombinedOrCondition. prepare
 * either walks the operands in order or follows the case table from StringTools.getAllMatchCase.
 * It advances mCount and sets mAllConditionTested when the walk ends, so callers keep calling
 * prepare until that flag is set.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.ConditionFactory;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class OrCondition extends BaseMultiCondition {

    public OrCondition(TestInfo info, String condition, boolean isMatchAllCase) {
        this.mIsMatchAllCase = isMatchAllCase;
        mInfo = info;
        List<BaseCondition> existCondition;

        // Mixing "&&" with "||" is rejected outright, because the split below only handles "||".
        if (condition.contains("&&")) {
            throw new UncleTestError("不支持“&&”与“||”混合条件");
        }

        String [] conditions = condition.split("\\|\\|");
        existCondition = new ArrayList<>();
        for (String con : conditions) {
            BaseCondition baseCondition = ConditionFactory.getInstance().getCondition(info, con);
            // At most two operands may share a left value: a third one meets the merged
            // CombinedOrCondition and throws.
            for (BaseCondition exist : existCondition) {
                if (exist.getLeftValue().equals(baseCondition.getLeftValue())) { // 合并条件
                    if (exist instanceof CombinedOrCondition) {
                        throw new UncleTestError("不支持的判断语句：" + condition);
                    }
                    baseCondition = new CombinedOrCondition(exist, baseCondition);
                    existCondition.remove(exist);
                    break;
                }
            }

            existCondition.add(baseCondition);
        }

        mConditions.addAll(existCondition);

        mAllCase = StringTools.getAllMatchCase(mConditions.size());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String[] mAllCase;

    /**
     * Each call makes operand mCount match, makes every earlier operand fail and leaves later ones
     * untouched. With three operands, call one matches the first; call two fails the first and
     * matches the second; call three fails the first two and matches the third, and then the flag
     * is set.
     */
    private void prepareOrdinal() {
        mAllConditionTested = false;
        for (int i = 0; i < mConditions.size(); i++) {
            BaseCondition condition = mConditions.get(i);
            if (i == mCount) {
                condition.prepare();
                break;
            } else {
                condition.prepareUnMatch();
            }
        }
        mCount++;
        if (mCount == mConditions.size()) {
            mAllConditionTested = true;
        }
    }

    private void prepareUnOrdinal() {

        // For up to three operands, each mAllCase entry is decoded into flags, where true makes
        // the operand fail and false makes it match.
        if (mConditions.size() < 4) {
            mAllConditionTested = false;
            String currentCase = mAllCase[mCount];
            boolean[] result = StringTools.getCaseDetail(currentCase);

            BaseCondition currentCondition = null;
            for (int i = 0; i < mConditions.size(); i++) {
                BaseCondition condition = mConditions.get(i);
                if (result[i]) {
                    condition.prepareUnMatch();
                } else {
                    condition.prepare();
                    currentCondition = condition;
                }
            }

            // When the last matching operand is itself multi-part, the case advances only after
            // that operand has run through its own cases.
            if (currentCondition instanceof BaseMultiCondition) {
                if (currentCondition.isAllConditionTested()) {
                    mCount++;
                }
            } else {
                mCount++;
            }

            if (mCount == mAllCase.length - 1) { // 最后一种情况不再测试
                mAllConditionTested = true;
            }
        } else { // 多于三个条件不尝试测试所有case
            System.out.println("        *****判断的条件太多，无法遍历所有可能的case");
            for (int i = 0; i < mConditions.size(); i++) {
                BaseCondition condition = mConditions.get(i);
                condition.prepare();
            }
            mAllConditionTested = true;
        }
    }

    @Override
    public void prepare() {
        if (!mIsMatchAllCase) {
            prepareOrdinal();
        } else {
            prepareUnOrdinal();
        }

        super.prepare();
    }

    @Override
    public void prepareUnMatch() {
        // An OR is false only when every operand fails, so a single all-fail setup covers it and
        // is marked done at once.
        for (BaseCondition condition : mConditions) {
            condition.prepareUnMatch();
        }
        mAllConditionTested = true;
    }
}
