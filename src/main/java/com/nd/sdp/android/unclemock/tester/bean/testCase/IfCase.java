/*
 * Represents the if branch of a @Return. decode requires a condition and reads the return value,
 * condition, verifies and assignments, while prepare and prepareUnMatch drive the condition to
 * match or fail before each run.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

public class IfCase extends ConditionalCase<If> {
    @Override
    public void doTest() {}

    public IfCase(TestInfo testInfo) {
        super(testInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void decode(If anIf) {
        mException = anIf.exception();
        String condition = anIf.condition();
        // An empty condition or the "UNCLE_MOCK_INVALID" marker is rejected with an error.
        if (MockUtils.isEmpty(condition) || condition.equals("UNCLE_MOCK_INVALID")) {
            throw new UncleTestError("@If注解必须指定条件");
        }

        String value = anIf.value();
        decodeReturnValue(value);

        decodeCondition(condition, anIf.isMatchAllCase());

        decodeVerifies(anIf.simpleVerifies(), anIf.verifies());

        decodeAssign(anIf.assign());
    }

    @Override
    void prepare() {
        mCondition.prepare();
        // The flag is read right after the condition prepares, which tells ReturnCase whether to
        // repeat the branch.
        mAllConditionTested = mCondition.isAllConditionTested();

        super.prepare();
    }

    void prepareUnMatch() {
        mCondition.prepareUnMatch();
        mAllConditionTested = mCondition.isAllConditionTested();
    }
}
