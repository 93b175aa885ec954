/*
 * Holds only a class and whether it is mockable. Neither preparation hook does anything, so the
 * return and mock values stay as the base class leaves them.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.imapp.fix.Hack;

public class ValueOfObject extends BaseValueOf {

    public ValueOfObject(Class clazz) {
        mFromClass = clazz;
        mIsMockable = ClassTools.isMockable(mFromClass);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    void prepareReturnValueWhenNoMethod(TestInfo testInfo) {

    }

    @Override
    protected void getSpecifiedMockValue(TestInfo testInfo) {

    }
}
