/*
 * Checks a field's current value against a default written as a string in its DefaultValue
 * annotation. The expected value comes from a BaseValueOf: the one testInfo holds for the field
 * name if present, otherwise one decoded from the annotation string. That object is prepared
 * against testInfo and its return value is compared with equals to the field read from the spied
 * object; a mismatch throws UncleTestError, and a match returns null.
 */
package com.nd.sdp.android.unclemock.tester.impl.field;

import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultValue;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestFieldInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfUnknown;
import com.nd.sdp.android.unclemock.tester.interfaces.IAnnotationTester;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

public class DefaultValueTester implements IAnnotationTester<DefaultValue,TestFieldInfo>{
    public DefaultValueTester() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object test(DefaultValue testDefaultValue, TestFieldInfo testInfo) {
        String value = testDefaultValue.value();
        Field field = testInfo.getData();
        String fieldName = field.getName();
        // A value stored on testInfo for this field name takes priority over the annotation
        // string.
        BaseValueOf baseValueOf = testInfo.getDefaultFinalValue(fieldName);
        if(baseValueOf == null){
            baseValueOf=BaseValueOf.decode(value,testInfo);
            if(baseValueOf instanceof ValueOfUnknown){
                ((ValueOfUnknown)baseValueOf).setFromClass(field.getType());
            }
        }
        // prepareReturn is called before getReturnValue so the expected value is built for this
        // testInfo.
        baseValueOf.prepareReturn(testInfo);
        Object expectValue = baseValueOf.getReturnValue();
        Object realValue = UncleMock.getValue(testInfo.getSpiedSrc(), fieldName);
        // The message shows the raw annotation string, not the compared expectValue, so when a
        // stored value was used the two can differ.
        if(!realValue.equals(expectValue)) throw new UncleTestError("%s的默认值期望是%s，但实际上是%s",fieldName,value,realValue);
        return null;
    }

}
