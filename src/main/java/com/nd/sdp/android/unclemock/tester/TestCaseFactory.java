/*
 * Maps test annotation types to the TestCase classes that run them and builds a new case on
 * demand. The single instance registers six pairs in its constructor. getTestCase looks up the
 * class for an annotation and instantiates it with the given TestInfo, so each call yields a
 * separate TestCase object rather than a shared one.
 */
package com.nd.sdp.android.unclemock.tester;

import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.Setter;
import com.nd.sdp.android.unclemock.annotations.SimpleOutput;
import com.nd.sdp.android.unclemock.annotations.SimpleSetter;
import com.nd.sdp.android.unclemock.annotations.Verifies;
import com.nd.sdp.android.unclemock.annotations.Verify;
import com.nd.sdp.android.unclemock.common.BaseFactory;
import com.nd.sdp.android.unclemock.tester.bean.testCase.ReturnCase;
import com.nd.sdp.android.unclemock.tester.bean.testCase.SetterCase;
import com.nd.sdp.android.unclemock.tester.bean.testCase.SimpleOutputCase;
import com.nd.sdp.android.unclemock.tester.bean.testCase.SimpleSetterCase;
import com.nd.sdp.android.unclemock.tester.bean.testCase.TestCase;
import com.nd.sdp.android.unclemock.tester.bean.testCase.VerifiesCase;
import com.nd.sdp.android.unclemock.tester.bean.testCase.VerifyCase;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.imapp.fix.Hack;

public class TestCaseFactory extends BaseFactory<Class, Class<? extends TestCase>>{

    private static TestCaseFactory mInstance = new TestCaseFactory();

    public static TestCaseFactory getInstance() {
        return TestCaseFactory.mInstance;
    }

    private TestCaseFactory() {
        register(Verify.class, VerifyCase.class);
        register(Return.class, ReturnCase.class);
        register(Setter.class, SetterCase.class);
        register(SimpleSetter.class, SimpleSetterCase.class);
        register(Verifies.class, VerifiesCase.class);
        register(SimpleOutput.class, SimpleOutputCase.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when the annotation has no registered class, e.g. any annotation other than the
     * six above, so callers must check the result. Otherwise ClassTools.newInstance receives
     * testInfo as its single argument.
     */
    public TestCase getTestCase(Class annotation, TestInfo testInfo) {
        Class init = get(annotation);
        TestCase result;
        if(init != null) {
            Object[] params = new Object[1];
            params[0] = testInfo;
            result = (TestCase) ClassTools.newInstance(init, params);
        } else {
            result = null;
        }
        return result;
    }
}
