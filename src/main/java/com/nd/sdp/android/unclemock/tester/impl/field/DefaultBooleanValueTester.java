/*
 * Checks that a field of the spied object currently holds the boolean declared in its
 * DefaultBooleanValue annotation. It returns null on a match and throws UncleTestError naming the
 * field, the expected value and the actual value otherwise.
 */
package com.nd.sdp.android.unclemock.tester.impl.field;

import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultBooleanValue;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestFieldInfo;
import com.nd.sdp.android.unclemock.tester.interfaces.IAnnotationTester;
import com.nd.sdp.imapp.fix.Hack;

public class DefaultBooleanValueTester implements IAnnotationTester<DefaultBooleanValue,TestFieldInfo>{
    public DefaultBooleanValueTester() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object test(DefaultBooleanValue testDefaultValue, TestFieldInfo testInfo) {
        boolean value = testDefaultValue.value();
        String fieldName = testInfo.getData().getName();
        Object realValue = UncleMock.getValue(testInfo.getSpiedSrc(), fieldName);
        // The expected boolean is boxed to Boolean, so only a Boolean with the same value passes;
        // a null field value makes the equals call itself throw NullPointerException.
        if(!realValue.equals(value)) throw new UncleTestError("%s的默认值期望是%s，但实际上是%s",fieldName,value,realValue);
        return null;
    }

}
