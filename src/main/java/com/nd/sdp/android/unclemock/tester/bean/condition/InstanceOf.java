/*
 * Implements an instanceof condition. prepare feeds the left expression a random instance of the
 * named class, and prepareUnMatch feeds it a random instance of the left's own declared class.
 * Each rewrites the "!" in the displayed text.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.mock.UncleMockException;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 【instanceof】条件
 */
public class InstanceOf extends BaseCondition {
    private final Class mClass;

    public InstanceOf(TestInfo info, String left, String right) {
        mInfo = info;
        mLeftValue = BaseValueOf.decode(left, info);
        mClass = info.getClassByName(right);
        // A class the test info cannot resolve stops the run with a message telling the user to
        // list it in a @PrepareForTest annotation on the test class.
        if (mClass == null) {
            Class uncleTestClass = MockUtils.getTestOriginClass();
            String classNameSimple = uncleTestClass.getSimpleName();
            throw new UncleMockException("\n\n" + "请在" + classNameSimple + "类声明处添加以下注解\n"
                    + "@PrepareForTest({" + right + ".class})" + "\n"
                    + "如果已有PrepareForTest注解，请在注解体里添加" + (right + ".class"));
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void prepare() {
        mWantedValue = ClassTools.getRandomValue(mClass, false);

        // Removes every "!" from the text, not just a leading one, to show the matching form.
        mCondition = mCondition.replace("!", "");

        mLeftValue.prepareForCondition(mInfo, mWantedValue);
    }

    @Override
    public void prepareUnMatch() {
        // A random value of the left's declared class stands in for a non-instance; it is not
        // checked against mClass.
        mWantedValue = ClassTools.getRandomValue(mLeftValue.getFromClass(), false);

        mCondition = "!" + mCondition;

        mLeftValue.prepareForCondition(mInfo, mWantedValue);
    }

    @Override
    boolean isMatch(Object value) {
        // True when the value's class is mClass or a subtype of it.
        return mClass.isAssignableFrom(value.getClass());
    }
}
