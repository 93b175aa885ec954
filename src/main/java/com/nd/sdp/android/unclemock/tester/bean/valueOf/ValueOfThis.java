/*
 * Stands for the class under test itself, using the spied instance from TestInfo. Without a
 * chained method the spy itself is the value. With one, the method is stubbed on the spy so calls
 * from the tested code return mReturnValue, which is generated from the method's generic return
 * type. Each non-void stub is registered under "ClassName.method" so it is installed once per
 * test.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.MethodTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Modifier;

import org.mockito.invocation.InvocationOnMock;
import org.mockito.stubbing.Answer;
import org.powermock.api.mockito.PowerMockito;

public class ValueOfThis extends BaseValueOf {

    public ValueOfThis(Class clazz) {
        mFromClass = clazz;
        mIsNeedCheckNullInput = false;
        mName = clazz.getSimpleName();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void prepareReturn(TestInfo testInfo) {
        if (!mIsReturnValuePrepared) {
            mIsReturnValuePrepared = true;
            if (mMethod == null) {
                prepareReturnValueWhenNoMethod(testInfo);
            } else {
                // Arguments are computed before stubbing because the stub matches on them.
                Object[] params = getParams(testInfo);
                if (mSpecifiedMockValue == null) {
                    getSpecifiedMockValue(testInfo);
                }

                boolean isStatic = Modifier.isStatic(mMethod.getModifiers());
                if (!MethodTools.isVoidMethod(mMethod)) {
                    // The Answer reads this field at call time, so any later change to
                    // mReturnValue also changes what the stubbed method returns.
                    mReturnValue = Tools.getGenericReturnValue(mMethod);
                    // e.g. "Foo.load" for method load on class Foo.
                    String mockName = (mName + "." + mMethod.getName());

                    if (isStatic) {
                        if (!testInfo.isMocked(mockName)) {
                            System.out.println("***** 静态方法调用当前类的另一个静态方法的测试很可能出问题……慎用……临时解决方案：将被调方法挪到其它类去 *****");
                            mockReturnValue(params);
                            testInfo.addMock(mockName, mReturnValue);
                        }
                    } else {
                        if (!testInfo.isMocked(mockName)) {
                            mockReturnValue(params);
                            testInfo.addMock(mockName, mReturnValue);
                        }
                    }

                } else {

                    // Void methods are not recorded in TestInfo, and static void methods are left
                    // unstubbed with only a warning printed.
                    if (isStatic) {
                        System.out.println("PowerMockito不支持对静态方法的spy-doAnswer语法，这个测试很有可能出现异常");
                    } else {
                        mockReturnValue(params);
                    }
                }
            }
        }
    }

    private void mockStaticReturnValue(Object[] params) {
        try {
            PowerMockito.when(mSpecifiedMockValue, mMethod.getName(), params).thenAnswer(new Answer<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Object answer(InvocationOnMock invocation) throws Throwable {
                    return mReturnValue;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The doAnswer-when form installs the stub without running the real method on the spy;
     * reflection errors are only printed, leaving the method unstubbed.
     */
    private void mockReturnValue(Object[] params) {
        try {
            PowerMockito.doAnswer(new Answer<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Object answer(InvocationOnMock invocation) throws Throwable {
                    return mReturnValue;
                }
            }).when(mSpecifiedMockValue, mMethod.getName(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void prepareReturnValueWhenNoMethod(TestInfo testInfo) {
        // Value, stub target and verification target are all the spy, the same instance the test
        // exercises.
        mReturnValue = testInfo.getSpiedSrc();
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo testInfo) {
        mSpecifiedMockValue = testInfo.getSpiedSrc();
    }

    @Override
    public void assertVerify(TestInfo testInfo, int... count) {
        mReturnValue = testInfo.getSpiedSrc();
        super.assertVerify(testInfo, count);
    }
}
