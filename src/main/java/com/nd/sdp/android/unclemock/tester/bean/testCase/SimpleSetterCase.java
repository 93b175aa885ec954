/*
 * Tests a simple setter. The @SimpleSetter value lists the target fields, and the method's own
 * parameters, in order, supply the source values. A single invoke is checked by comparing each
 * target field on the spied source with its paired source value, then running any simple verifies.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.SimpleSetter;
import com.nd.sdp.android.unclemock.annotations.Verify;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfUnknown;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class SimpleSetterCase extends TestCase<SimpleSetter> {
    private BaseValueOf mCurrentReturnValue;
    private IfCase mIfCase;
    private ElseIfCase mElseIfCase;
    private ElseCase mElseCase;
    private ConditionalCase mConditionalCase;
    private List<BaseValueOf> mFromValues; //相当于入参
    private List<BaseValueOf> mToValues; //相当于出参

    public SimpleSetterCase(TestInfo testInfo) {
        super(testInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void decode(SimpleSetter setter) {
        String fromString = setter.value();
        // Sources are always the method's parameter names; this annotation has no from text.
        String[] fromStrings = mTestInfo.getParamName();

        String[] toStrings = fromString.split(",");
        int toCount = toStrings.length;
        // If there are more parameters than targets, the trailing parameters are dropped; if there
        // are more targets than parameters, this throws. Example: parameters (a, b, c) with value
        // "x,y" pair a with x and b with y.
        if (fromStrings.length != toCount) {
            if (fromStrings.length > toCount) {//形参大于实参，只给前面的形参赋值
                String[] realFrom = new String[toCount];
                for (int i = 0; i < toCount; i++) {
                    realFrom[i] = fromStrings[i];
                }
                fromStrings = realFrom;
            } else {
                throw new UncleTestError("参数数量不匹配：只有%s个参数，给%s个变量赋值", fromStrings.length, toCount);
            }
        }

        mToValues = new ArrayList<>();
        for (String toString : toStrings) {
            BaseValueOf baseValue = BaseValueOf.decode(toString, mTestInfo);
            mToValues.add(baseValue);
        }

        mFromValues = new ArrayList<>();
        for (int i = 0; i < fromStrings.length; i++) {
            String fromString1 = fromStrings[i];
            BaseValueOf from = BaseValueOf.decode(fromString1, mTestInfo);

            // An untyped source takes the class of the target at the same index.
            if (from instanceof ValueOfUnknown) {
                ((ValueOfUnknown) from).setFromClass(mToValues.get(i).getFromClass());
            }
            mFromValues.add(from);
        }

        // An empty Verify array means only the simple verify strings can create verify cases.
        decodeVerifies(setter.simpleVerifies(), new Verify[0]);
    }

    @Override
    void prepare() {
        for (BaseValueOf fromValue : mFromValues) {
            fromValue.prepareReturn(mTestInfo);
        }
        for (BaseValueOf toValue : mToValues) {
            toValue.prepareReturn(mTestInfo);
        }
        super.prepare();
    }

    @Override
    public void doTest() {
        prepare();
        invoke();
        check();
    }

    @Override
    void check() {
        // Compares source i's prepared value with the spied source's field named by target i. The
        // assert comes before the print, so a failing pair is not logged.
        for (int i = 0; i < mToValues.size(); i++) {//看看给每个值是否成功
            BaseValueOf from = mFromValues.get(i);
            //先取from对应的对象里的值，作为期望值
            Object parameter = from.getReturnValue();
            String name = mToValues.get(i).getName();
            //再取目标对象的成员变量值，作为实际值和期望值进行比较
            Object result = UncleMock.getValue(mTestInfo.getSpiedSrc(), name);
            Tools.assertEqual(parameter, result);
            System.out.println(String.format("%s = %s", name, from.getName()));
        }
        super.check();
    }
}
