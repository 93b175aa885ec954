/*
 * Stands for a parameter of the tested method, read and written by name in TestInfo's input array.
 * A parameter not yet mocked gets a random value of its class, which is placed into the input and
 * recorded as mocked. Later references then return the same input entry.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.imapp.fix.Hack;

public class ValueOfParam extends BaseValueOf {

    public ValueOfParam(Class clazz, String name) {
        mName = name;
        mFromClass = clazz;
        mIsMockable = ClassTools.isMockable(mFromClass);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void prepareReturnValueWhenNoMethod(TestInfo testInfo) {
        if (testInfo.isMocked(mName)) {
            mReturnValue = testInfo.getInput()[testInfo.getParamIndex(mName)];
        } else {
            // When mActualReturnType is set, it takes precedence over the declared parameter
            // class, so a more specific type is generated.
            if (mActualReturnType != null) {
                mReturnValue = ClassTools.getRandomValue(mActualReturnType);
            } else {
                mReturnValue = ClassTools.getRandomValue(mFromClass);
            }
            testInfo.changeInput(mName, mReturnValue);
            testInfo.addMock(mName, mReturnValue);
        }
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo testInfo) {
        if (testInfo.isMocked(mName)) {
            mSpecifiedMockValue = testInfo.getInput()[testInfo.getParamIndex(mName)];
        } else {
            mSpecifiedMockValue = ClassTools.getRandomValue(mFromClass);
            testInfo.changeInput(mName, mSpecifiedMockValue);
            testInfo.addMock(mName, mSpecifiedMockValue);
        }

    }

    @Override
    public void assertVerify(TestInfo testInfo, int... count) {
        int paramIndex = testInfo.getParamIndex(mName);
        // Read back from the input array because prepareForCondition or makeDefault may have
        // replaced the value since preparation.
        mReturnValue = testInfo.getInput()[paramIndex];
        super.assertVerify(testInfo, count);
    }

    @Override
    public void prepareForCondition(TestInfo testInfo, Object value) {
        // With no chained method, the required value becomes the argument itself and is marked
        // mocked so the random branch will not overwrite it.
        if (mMethod == null) {
            testInfo.changeInput(mName, value);
            testInfo.addMock(mName, value);
        } else {
            super.prepareForCondition(testInfo, value);
        }
    }

    @Override
    public boolean makeDefault(TestInfo testInfo) {
        // The argument is nulled only when a method is called on it and it is not flagged
        // never-null; the expected result is then the default of the tested method's return type.
        if (mMethod != null && !testInfo.isNeverNull(mName)) {
            testInfo.changeInput(mName, null);
            mReturnValue = ClassTools.getDefaultValue(testInfo.getReturnType());
            mStatement = (mName + " = null");
            mIsDefaultValue = true;
            return true;
        } else {
            return false;
        }
    }
}
