/*
 * Shared state for conditions built from several parts: the child list, a counter of preparation
 * steps taken and the match-all flag. It adds a helper that prepares one child and adopts that
 * child's text and wanted value. It also renders the children on indented lines.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 多条件
 */
public class BaseMultiCondition extends BaseCondition {

    boolean mIsMatchAllCase;

    /**
     * Counts preparation steps; prepareSome and the subclasses advance it and read it to pick the
     * next variant.
     */
    int mCount = 0;

    List<BaseCondition> mConditions = new ArrayList<>();

    public BaseMultiCondition() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    void prepareSome(BaseCondition condition, boolean match) {
        if (match) {
            condition.prepare();
        } else {
            condition.prepareUnMatch();
        }
        this.mCondition = condition.mCondition;
        this.mWantedValue = condition.mWantedValue;
        mCount++;
    }

    @Override
    public String getCondition(boolean... addWantedValue) {
        String condition = "";
        // Before any step, or in match-all mode, every child is listed; otherwise only the first
        // mCount are listed, so three children with mCount 2 list two.
        if (mIsMatchAllCase || mCount <= 0) {
            for (BaseCondition baseCondition : mConditions) {
                condition += "\n          " + baseCondition.getCondition(addWantedValue);
            }
        } else {
            for (int i = 0; i < mConditions.size() && i < mCount; i++) {
                BaseCondition baseCondition = mConditions.get(i);
                condition += "\n          " + baseCondition.getCondition(addWantedValue);
            }
        }

        return condition;
    }
}
