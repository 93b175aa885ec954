/*
 * Stands for a token that matched no other kind, such as a literal, and keeps its text as both
 * name and raw value. Once a class is set through setFromClass or setClass, the text is converted
 * to that class. If the conversion rejects it, a random value of the class is used instead.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.imapp.fix.Hack;

public class ValueOfUnknown extends BaseValueOf {

    private String mUnknownValue;

    public ValueOfUnknown(String value) {
        mUnknownValue = value;
        mIsNeedCheckNullInput = false;
        mName = mUnknownValue;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setFromClass(Class clss) {
        mFromClass = clss;
    }

    @Override
    void prepareReturnValueWhenNoMethod(TestInfo testInfo) {
        // A missing class means the token was never typed, for example a bare method name, so the
        // error suggests writing it as this.name.
        if (mFromClass == null) {
            throw new UncleTestError("无法识别的标识:%s，如果这是被测类的方法，请写成this.%s", mName, mName);

        } else {
            try {

                mReturnValue = ClassTools.castValue(mFromClass, mUnknownValue);
            } catch (IllegalArgumentException e) {
                mReturnValue = ClassTools.getRandomValue(mFromClass);
            }
        }

    }

    @Override
    protected void getSpecifiedMockValue(TestInfo testInfo) {

    }

    public void setClass(Class clss) {
        mFromClass = clss;
    }
}
