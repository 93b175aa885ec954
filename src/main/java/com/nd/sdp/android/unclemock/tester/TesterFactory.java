/*
 * Holds one shared registry mapping the TestEqual and TestContainer annotations to method testers.
 * Each tester is created once in the private constructor and registered for its annotation, so
 * both objects live as long as the singleton returned by getInstance.
 */
package com.nd.sdp.android.unclemock.tester;

import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.annotations.TestEqual;
import com.nd.sdp.android.unclemock.common.BaseFactory;
import com.nd.sdp.android.unclemock.tester.impl.method.EqualTester;
import com.nd.sdp.android.unclemock.tester.impl.method.container.ContainerTester;
import com.nd.sdp.android.unclemock.tester.interfaces.IAnnotationTester;
import com.nd.sdp.imapp.fix.Hack;

public class TesterFactory extends BaseFactory<Class, IAnnotationTester> {

    private static TesterFactory mInstance = new TesterFactory();

    public static TesterFactory getInstance() {
        return TesterFactory.mInstance;
    }

    private TesterFactory() {
        register(TestEqual.class, new EqualTester());
        register(TestContainer.class, new ContainerTester());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
