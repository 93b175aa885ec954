/*
 * Checks how many times a target call happens while the method under test runs. The target text
 * comes from a Verify annotation, or from a plain string through decodeSimple, and is decoded into
 * a BaseValueOf. doTest prepares that value's return, clears recorded invocations, invokes the
 * member and then runs check. check asks the value to assert the count and turns Mockito's count
 * errors into UncleTestError messages.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.Verify;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.imapp.fix.Hack;

import org.mockito.exceptions.verification.NeverWantedButInvoked;
import org.mockito.exceptions.verification.TooManyActualInvocations;

public class VerifyCase extends TestCase<Verify> {

    private String mVerifyTarget;
    private BaseValueOf mReturnValue;
    private int mTimes = -1;
    private boolean mIsUnMatch = false;

    public VerifyCase(TestInfo testInfo) {
        super(testInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void decode(Verify verify) {
        mVerifyTarget = verify.value();
        String value = verify.value();
        mReturnValue = BaseValueOf.decode(value, mTestInfo);
        mTimes = verify.times();
    }

    public void decodeSimple(String value) {
        mVerifyTarget = value;
        mReturnValue = BaseValueOf.decode(value, mTestInfo);
        // A plain string carries no count, so exactly one call is expected.
        mTimes = 1;
    }

    /*package private*/ void setVerifyTimes(int times) {
        mTimes = times;
    }

    /*package private*/ void verifyUnMatch() {
        mIsUnMatch = true;
    }

    @Override
    /*package private*/ void prepare() {
        if (mReturnValue != null) {
            mReturnValue.prepareReturn(mTestInfo);
        }
        super.prepare();
    }

    @Override
    public void doTest() {
        prepare();
        // Invocations recorded during preparation or earlier runs are dropped first, so the
        // verified count covers only this invoke.
        mTestInfo.clearInvocationList();
        mTestInfo.invoke();
        check();
    }

    @Override
    /*package private*/ void check() {
        // The count must be set before assertVerify, which uses it; until decode, decodeSimple or
        // setVerifyTimes runs it is -1.
        mReturnValue.setVerifyTimes(mTimes);
        try {
            mReturnValue.assertVerify(mTestInfo);
            System.out.println(String.format("    %s执行了%s次", mVerifyTarget, mTimes));
        } catch (TooManyActualInvocations e) {
            // 从Mockito的异常信息中解析实际调用次数
            String elegant = "But was ";
            String msg = e.getMessage();
            int index = msg.indexOf(elegant);
            index += elegant.length();
            int invTimes = Integer.parseInt(msg.substring(index, index + 1));
            throw new UncleTestError(String.format("    %s执行了%s次，期望值是%s次",
                    mVerifyTarget, invTimes, mTimes));
        } catch (NeverWantedButInvoked e) {
            // This Mockito error carries no count, so the message says the target ran some number
            // of times.
            throw new UncleTestError(String.format("    %s执行了若干次，期望值是%s次", mVerifyTarget, mTimes));
        }
        // Reached only when verification passed, since both failure branches throw.
        super.check();
    }
}
