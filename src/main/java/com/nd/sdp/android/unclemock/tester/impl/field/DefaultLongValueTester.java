/*
 * Checks that a field of the spied object currently holds the long declared in its
 * DefaultLongValue annotation. It returns null on a match and throws UncleTestError with the field
 * name, expected value and actual value otherwise.
 */
package com.nd.sdp.android.unclemock.tester.impl.field;

import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultLongValue;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestFieldInfo;
import com.nd.sdp.android.unclemock.tester.interfaces.IAnnotationTester;
import com.nd.sdp.imapp.fix.Hack;

public class DefaultLongValueTester implements IAnnotationTester<DefaultLongValue,TestFieldInfo>{
    public DefaultLongValueTester() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object test(DefaultLongValue testDefaultValue, TestFieldInfo testInfo) {
        long value = testDefaultValue.value();
        String fieldName = testInfo.getData().getName();
        Object realValue = UncleMock.getValue(testInfo.getSpiedSrc(), fieldName);
        // The expected value is boxed to Long, so an int field holding 5, read back as Integer 5,
        // does not equal Long 5 and throws.
        if(!realValue.equals(value)) throw new UncleTestError("%s的默认值期望是%s，但实际上是%s",fieldName,value,realValue);
        return null;
    }

}
