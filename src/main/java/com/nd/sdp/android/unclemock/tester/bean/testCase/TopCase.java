/*
 * Adds If, ElseIf and Else conditional cases on top of TestCase. decodeIfElse builds them from the
 * annotations, and subclasses run them in that order when mIfCase is set.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.annotations.ElseIf;
import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

public abstract class TopCase<T> extends TestCase<T> {
    ConditionalCase mConditionalCase;
    IfCase mIfCase;
    ElseCase mElseCase;
    ElseIfCase mElseIfCase;

    public TopCase(TestInfo testInfo) {
        super(testInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The text UNCLE_MOCK_INVALID marks an annotation as unused. ElseIf and Else are read only
     * when If is set. ElseIf receives the If case, and Else receives both earlier cases, with the
     * ElseIf one possibly null. Else is built when its value is set or when it has simple
     * verifies.
     */
    void decodeIfElse(If aIf, ElseIf aElseIf, Else aElse) {
        //准备条件case
        if (!aIf.condition().equals("UNCLE_MOCK_INVALID")) {
            mIfCase = new IfCase(mTestInfo);
            mIfCase.decode(aIf);

            mElseIfCase = null;
            if (!aElseIf.condition().equals("UNCLE_MOCK_INVALID")) {
                mElseIfCase = new ElseIfCase(mTestInfo, mIfCase);
                mElseIfCase.decode(aElseIf);
            }

            if (!aElse.value().equals("UNCLE_MOCK_INVALID")
                    || !MockUtils.isEmpty(aElse.simpleVerifies())) {
                mElseCase = new ElseCase(mTestInfo, mIfCase, mElseIfCase);
                mElseCase.decode(aElse);
            }
        }
    }

}
