/*
 * Stands for the default-value marker with no method and no receiver, so preparing it does
 * nothing; setReturnValue stores the value with a fixed statement text for printing but, unlike
 * the base class, does not mark it prepared.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 没有mock的方法默认的返回值
 */

public class ValueOfDefault extends BaseValueOf{

    public ValueOfDefault(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    void prepareReturnValueWhenNoMethod(TestInfo info) {
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo info) {
    }

    @Override
    public void setReturnValue(Object value) {
        this.mReturnValue = value;
        this.mStatement = "上一次设置的值";
    }
}
