/*
 * Keeps one shared registry from the four default-value annotation types to the field testers that
 * check them. Each tester instance is created once, in the private constructor, and registered
 * under its annotation. Callers reach the table only through getInstance, so those instances live
 * as long as the singleton.
 */
package com.nd.sdp.android.unclemock.tester;

import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultBooleanValue;
import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultIntValue;
import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultLongValue;
import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultValue;
import com.nd.sdp.android.unclemock.common.BaseFactory;
import com.nd.sdp.android.unclemock.tester.impl.field.DefaultBooleanValueTester;
import com.nd.sdp.android.unclemock.tester.impl.field.DefaultIntValueTester;
import com.nd.sdp.android.unclemock.tester.impl.field.DefaultLongValueTester;
import com.nd.sdp.android.unclemock.tester.impl.field.DefaultValueTester;
import com.nd.sdp.android.unclemock.tester.interfaces.IAnnotationTester;
import com.nd.sdp.imapp.fix.Hack;

public class FieldTesterFactory extends BaseFactory<Class, IAnnotationTester> {

    /**
     * Built eagerly at class load, and the constructor is private, so this is the only instance.
     */
    private static FieldTesterFactory mInstance = new FieldTesterFactory();

    public static FieldTesterFactory getInstance() {
        return FieldTesterFactory.mInstance;
    }

    private FieldTesterFactory() {
        register(DefaultValue.class, new DefaultValueTester());
        register(DefaultIntValue.class, new DefaultIntValueTester());
        register(DefaultLongValue.class, new DefaultLongValueTester());
        register(DefaultBooleanValue.class, new DefaultBooleanValueTester());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
