/*
 * Turns a Verifies annotation into a runnable test unit for the business method: decode passes the
 * If, ElseIf and Else branches, the verify entries and the assignments to the inherited decode
 * helpers. doTest drives test() once per branch. It repeats the If branch until that case reports
 * all its conditions tested, then runs ElseIf and Else once each. Each test() run prepares the
 * active condition, prepares this case, invokes and checks. It then either matches an expected
 * exception or hands off to the condition's own check.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.annotations.ElseIf;
import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.annotations.Verifies;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 对verifies功能的封装，根据unclemock的结构，等同于将业务层方法封装为能独立运行的测试单元
 */
public class VerifiesCase extends TopCase<Verifies> {

    private int mTimes = -1;

    public VerifiesCase(TestInfo testInfo) {
        super(testInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void decode(Verifies annotation) {
        If beginIf = annotation.IF();
        ElseIf elseIf = annotation.ELSE_IF();
        Else els = annotation.ELSE();
        decodeIfElse(beginIf, elseIf, els);
        decodeVerifies(annotation.simpleVerifies(), annotation.verifies());
        decodeAssign(annotation.assign());
    }

    @Override
    /*package private*/ void prepare() {
        super.prepare();
    }

    @Override
    public void doTest() {
        if (mIfCase != null) {
            mConditionalCase = mIfCase;
            test();
            // test() is repeated until the If case sets mAllConditionTested; if that flag is never
            // set, this loop does not end.
            while (!mConditionalCase.mAllConditionTested) {
                test();
            }
            if (mElseIfCase != null) {
                mConditionalCase = mElseIfCase;
                test();
            }
            if (mElseCase != null) {
                mConditionalCase = mElseCase;
                test();
            }
        } else {
            test();
        }
    }

    private void test() {
        if (mConditionalCase != null) {
            // The condition is prepared before this case's own prepare, so its values are in place
            // when invoke runs.
            mConditionalCase.prepare();
            System.out.println("输入条件：" + mConditionalCase.getCondition());
        }

        prepare();

        invoke();

        check();
        if (mConditionalCase != null) {
            Class expectedException = mConditionalCase.getException();
            if (expectedException != null) {
                // The outcome must be an instance of the expected exception type; a normal return
                // value or null fails with UncleTestError.
                if (expectedException.isInstance(mActualValue)) {
                    System.out.println(String.format("    抛出异常：" + expectedException.getSimpleName() + ".class测试通过"));
                } else {
                    System.out.println(String.format("    未抛出异常：" + expectedException.getSimpleName() + ".class，测试失败"));
                    throw new UncleTestError("未抛出异常：" + expectedException.getSimpleName() + ".class");
                }
            } else {
                mConditionalCase.check();
            }
        }
    }

}
