/*
 * Represents an assignment of the form field = expression: the constructor decodes both sides and
 * requires the left one to resolve to a field of the tested class. Preparing it prepares only the
 * right side, since no method is ever set on the assignment itself. assertVerify then compares the
 * field's value on the spied object with the right side's value and prints the assignment.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 赋值表达式bean
 */

public class ValueOfAssign extends BaseValueOf {
    BaseValueOf mLeftValue;
    BaseValueOf mRightValue;

    public ValueOfAssign(String statement, TestInfo info) {
        if (MockUtils.isEmpty(statement)) {
            throw new UncleTestError("非法的表达式");
        }
        // Splitting on "=" means exactly one "=" is allowed; "a == b" splits into three parts and
        // is rejected.
        String[] statements = statement.split("=");
        if (statements.length != 2){
            throw new UncleTestError(String.format("非法的表达式：%s，一个完整珠赋值语句必须是这样的格式 a = b", statement));
        }
        mLeftValue = BaseValueOf.decode(statements[0], info);
        if (!(mLeftValue instanceof ValueOfField)){
            throw new UncleTestError(String.format("非法的表达式：%s，assign的左边必须是成员变量", statement));
        }
        mRightValue = BaseValueOf.decode(statements[1], info);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This runs from prepareReturn because the assignment never gets a method of its own.
     */
    @Override
    void prepareReturnValueWhenNoMethod(TestInfo info) {
        mRightValue.prepareReturn(info);
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo info) {
    }

    @Override
    public void assertVerify(TestInfo info, int... times) {
        // The field is read by name from the spied source object after the tested code has run.
        Object expectValue = UncleMock.getValue(info.getSpiedSrc(), mLeftValue.mName);
        Object actual = mRightValue.getReturnValue();

        Tools.assertEqual(expectValue, actual);
        System.out.println(String.format("    %s = %s", mLeftValue.mName, mRightValue.getStatement()));
    }
}
