/*
 * Represents an enum type or one of its constants: a bare name after the type, such as Color.RED,
 * is kept as a constant name and locks the value against in-place changes, while a call with
 * parentheses is resolved as a static method. Constant values come from TestInfo.mockEnum, and
 * static calls are stubbed on the class after TestInfo.mockStatic.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * enum值类
 */

public class ValueOfEnum extends BaseValueOf {

    private String mMethodName;

    /**
     * Name and statement start as the simple class name, which decode extends as segments are
     * chained.
     */
    public ValueOfEnum(Class clazz) {
        mFromClass = clazz;
        mIsNeedCheckNullInput = false;
        mName = mFromClass.getSimpleName();
        mStatement = mFromClass.getSimpleName();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initMethod(String methodName, String paramList, TestInfo info) {
        // decode passes a bare segment as both name and arguments, which marks access to a
        // constant.
        if (methodName.equals(paramList)) {
            this.mMethodName = methodName;
            this.setUnAlterable();
        } else {
            super.initMethod(methodName, paramList, info);
        }
    }

    @Override
    public Class getReturnValueType() {
        return this.mFromClass;
    }

    @Override
    void prepareReturnValueWhenNoMethod(TestInfo info) {
        mReturnValue = info.mockEnum(mFromClass, mMethodName);
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo info) {
        // For static calls the receiver is the Class object itself, so PowerMockito stubs the
        // static method.
        if (mMethod != null){
            info.mockStatic(mFromClass);
            mSpecifiedMockValue = mFromClass ;
        } else {
            mSpecifiedMockValue = info.mockEnum(mFromClass, mMethodName);
        }
    }

    @Override
    public void prepareReturn(TestInfo info) {
        super.prepareReturn(info);
    }

    @Override
    public void prepareException(TestInfo info, Throwable throwable) {
    }
}
