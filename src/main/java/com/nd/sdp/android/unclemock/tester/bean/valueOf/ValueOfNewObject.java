/*
 * Stands for an object created with new inside the class under test. With no chained method, the
 * comma-separated constructor arguments are decoded into child value sources, and a constructor
 * with that many parameters is picked. The returned value is a mock registered with whenNew for
 * the target class, so construction of that class in the tested code yields it. It is stored in
 * TestInfo under the simple class name and reused.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.interfaces.IValueInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Constructor;
import java.util.List;

public class ValueOfNewObject extends BaseValueOf<Class> {

    /**
     * Chosen in initMethod by parameter count alone.
     */
    Constructor mConstructor;

    public ValueOfNewObject(Class newClazz) {
        mFromClass = newClazz;
        mIsNeedCheckNullInput = false;
        mName = mFromClass.getSimpleName();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initMethod(String methodState, String param, TestInfo testInfo) {
        if (MockUtils.isEmpty(methodState)) {
            int size = 0;
            if (!MockUtils.isEmpty(param)) {
                List<String> params = StringTools.splitString(param, ",");
                for (String p : params) {
                    BaseValueOf valueInfo = decode(p, testInfo);
                    mParamValueInfos.add(valueInfo);
                }
                // size stays 0 when param is empty, which selects the no-argument constructor;
                // "a,3" splits into two parts, giving size 2.
                size = params.size();
            }
            mConstructor = ClassTools.getConstructorByParamCount(mFromClass, size);
            if (mConstructor == null) {
                throw new UncleTestError("无法识别的构造函数：" + mStatement);
            }
            Class[] paramType = mConstructor.getParameterTypes();
            // Types are assigned by position: the i-th unresolved argument takes the i-th
            // constructor parameter type, so ValueOfUnknown can later convert its literal text to
            // that type.
            for (int i = 0; i < mParamValueInfos.size(); i++) {
                IValueInfo valueInfo = mParamValueInfos.get(i);
                if (valueInfo instanceof ValueOfUnknown) {
                    ((ValueOfUnknown) valueInfo).setFromClass(paramType[i]);
                }
            }
        } else {
            super.initMethod(methodState, param, testInfo);
        }
    }

    @Override
    public void prepareReturnValueWhenNoMethod(TestInfo testInfo) {
        // Arguments are prepared first, skipping any already prepared, so their values and mocks
        // are registered before the new object's own mock.
        for (BaseValueOf valueOf : mParamValueInfos) {
            if (!valueOf.mIsReturnValuePrepared) {
                valueOf.prepareReturn(testInfo);
            }
        }

        mReturnValue = getOrMock(testInfo);
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo testInfo) {
        mSpecifiedMockValue = getOrMock(testInfo);

    }

    /**
     * Keyed by the simple class name, so every new of the same class within one test shares one
     * mock and one whenNew stub.
     */
    private Object getOrMock(TestInfo testInfo) {
        Object value;
        if (testInfo.isMocked(mName)) {
            value = testInfo.getMockedValue(mName);
        } else {
            value = UncleMock.mock(mFromClass);
            UncleMock.whenNew(mFromClass).inClass(testInfo.getTargetClass()).thenReturn(value);
            testInfo.addMock(mName, value);
        }
        return value;
    }

    @Override
    public boolean makeDefault(TestInfo testInfo) {
        // Each argument that can switch to its default adds its statement, joined with no
        // separator. If at least one did, the whole creation is reported as the default case with
        // a null result.
        String statement = "";
        for (BaseValueOf valueInfo : mParamValueInfos) {
            boolean b = valueInfo.makeDefault(testInfo);
            if (b) {
                statement += valueInfo.getStatement();
            }
        }
        if (!MockUtils.isEmpty(statement)) {
            mStatement = statement;
            mReturnValue = null;
            return true;
        }
        return false;
    }
}
