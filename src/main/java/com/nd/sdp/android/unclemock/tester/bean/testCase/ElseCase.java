/*
 * Represents the final else branch. It has no condition of its own: it reuses the condition object
 * of the preceding else-if, or of the if when there is no else-if, and drives that shared object
 * to fail. doTest is empty because ReturnCase runs the branch.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ElseCase extends ConditionalCase<Else> {
    private IfCase mIfCase;
    private ElseIfCase mElseIf;

    @Override
    public void doTest() {
    }

    public ElseCase(TestInfo testInfo, IfCase ifCase, ElseIfCase elseIfCase) {
        super(testInfo);
        if (elseIfCase != null) {
            this.mElseIf = elseIfCase;
        } else {
            this.mIfCase = ifCase;
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void decode(Else anElse) {
        if (mElseIf != null) {
            mCondition = mElseIf.mCondition;
        } else {
            mCondition = mIfCase.mCondition;
        }

        mException = anElse.exception();

        String value = anElse.value();
        decodeReturnValue(value);

        decodeVerifies(anElse.simpleVerifies(), anElse.verifies());

        decodeAssign(anElse.assign());
    }

    @Override
    void prepare() {
        mCondition.prepareUnMatch();
        mAllConditionTested = mCondition.isAllConditionTested();

        // Without its own verifies, the branch borrows its predecessor's VerifyCase objects and
        // sets their expected count to zero. These are the same objects, so the predecessor's
        // counts change too.
        if (mVerifyCases.isEmpty()) {
            List<VerifyCase> verifyCases;
            if (mIfCase != null) {
                verifyCases = mIfCase.getVerifyCases();
            } else {
                verifyCases = mElseIf.getVerifyCases();
            }
            if (!verifyCases.isEmpty()) {
                for (VerifyCase vc : verifyCases) {
                    vc.setVerifyTimes(0);
                }
            }
            mVerifyCases.addAll(verifyCases);
        }

        super.prepare();
    }
}
