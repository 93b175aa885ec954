/*
 * Wraps another value source so it can serve as an intermediate step: the wrapped source prepares
 * the return value and supplies the return type and method reported here.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Method;

public class ValueOfMiddleValue extends BaseValueOf {

    private BaseValueOf mMiddleValue;

    public ValueOfMiddleValue(BaseValueOf middle) {
        mMiddleValue = middle;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    void prepareReturnValueWhenNoMethod(TestInfo testInfo) {
        // Preparation is delegated, so the wrapped source decides whether it needs a fresh value.
        mMiddleValue.prepareReturn(testInfo);
        mReturnValue = mMiddleValue.getReturnValue();
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo testInfo) {

    }

    @Override
    public Class getReturnValueType() {
        return mMiddleValue.getReturnValueType();
    }

    @Override
    public Method getMethod() {
        return mMiddleValue.getMethod();
    }
}
