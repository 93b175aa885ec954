/*
 * Represents an else-if branch: it parses its own condition and return value from the annotation,
 * and on prepare it makes that condition match. The if condition is forced to fail separately, by
 * ReturnCase calling IfCase.prepareUnMatch before this branch is tested.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.ElseIf;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ElseIfCase extends ConditionalCase<ElseIf> {

    @Override
    public void doTest() {}

    private IfCase mIfCase;

    public ElseIfCase(TestInfo testInfo, IfCase ifCase) {
        super(testInfo);
        this.mIfCase = ifCase;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void decode(ElseIf elseIf) {
        String condition = elseIf.condition();
        mException = elseIf.exception();

        // "UNCLE_MOCK_INVALID" counts as no condition, just like an empty string.
        if (MockUtils.isEmpty(condition) || condition.equals("UNCLE_MOCK_INVALID")) {
            throw new UncleTestError("@ElseIf注解必须指定条件");
        }

        decodeCondition(condition, elseIf.isMatchAllCase());

        String value = elseIf.value();
        decodeReturnValue(value);

        decodeVerifies(elseIf.simpleVerifies(), elseIf.verifies());

        decodeAssign(elseIf.assign());
    }

    @Override
    void prepare() {
        mCondition.prepare();
        mAllConditionTested = mCondition.isAllConditionTested();

        // Without its own verifies, the branch reuses the if branch's VerifyCase objects with an
        // expected count of zero. Because the objects are shared, the if branch's counts change as
        // well.
        if (mVerifyCases.isEmpty()) {
            List<VerifyCase> verifyCases = mIfCase.getVerifyCases();
            if (!verifyCases.isEmpty()) {
                for (VerifyCase vc : verifyCases) {
                    vc.setVerifyTimes(0);
                }
            }
            mVerifyCases.addAll(verifyCases);
        }

        super.prepare();
    }

    /**
     * Makes the condition fail and records whether the condition has finished all its cases.
     */
    void prepareUnMatch() {
        mCondition.prepareUnMatch();
        mAllConditionTested = mCondition.isAllConditionTested();
    }

    @Override
    public String getCondition() {
        return super.getCondition();
    }
}
