/*
 * Stands for a class used as the receiver of a static call. The class cannot produce a value
 * itself, so the no-method path always throws. A chained method must be static; the class is then
 * mocked statically through TestInfo, and the class object is both the stub target and the
 * verification target.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Modifier;

public class ValueOfStaticClass extends BaseValueOf<Class> {

    public ValueOfStaticClass(Class clazz) {
        mFromClass = clazz;
        mIsNeedCheckNullInput = false;
        mName = mFromClass.getSimpleName();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void prepareReturnValueWhenNoMethod(TestInfo testInfo) {
        throw new UncleTestError("不能从一个类中获取返回值");
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo testInfo) {
        if (!Modifier.isStatic(mMethod.getModifiers())) {
            throw new UncleTestError("%s中的%s不是一个静态方法", mName, mMethod.getName());
        }
        mIsMockable = testInfo.mockStatic(mFromClass);
        mSpecifiedMockValue = mFromClass;
    }

    @Override
    public void assertVerify(TestInfo testInfo, int... count) {
        mReturnValue = mSpecifiedMockValue;
        super.assertVerify(testInfo, count);
    }
}
