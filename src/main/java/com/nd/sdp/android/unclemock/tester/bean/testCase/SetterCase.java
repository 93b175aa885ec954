/*
 * Tests setter-style methods. decode turns a @Setter annotation into two index-aligned lists:
 * source values and target field names. doTest invokes the method under test and checks that each
 * named field on the spied source now holds the matching source value. When an If condition is
 * given, the source list is not read from the from text; it is refilled from each conditional case
 * in turn (If, then ElseIf, then Else). Each run follows prepare, invoke, check, and check resets
 * the shared TestInfo at its end.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.annotations.ElseIf;
import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.annotations.Setter;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfDefault;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfUnknown;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试用例
 */
public class SetterCase extends TopCase<Setter> {

    private BaseValueOf mConditionalValue;
    /**
     * Source values, paired by index with mToValues; left empty after decode when an If case
     * exists and filled per condition by prepareConditional.
     */
    private List<BaseValueOf> mFromValues;
    /**
     * Target fields; only getName and getFromClass of these entries are read, to locate the field
     * and to type the matching source.
     */
    private List<BaseValueOf> mToValues;

    public SetterCase(TestInfo testInfo) {
        super(testInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void decode(Setter setter) {
        String fromString = setter.from();

        // Targets are decoded before the sources because decodeFrom and prepareConditional read
        // mToValues.get(i).getFromClass() to type unknown source values.
        String[] toStrings = setter.to().split(",");
        int toCount = toStrings.length;
        if (toCount == 0) {
            throw new UncleTestError("@Setter注解必须指定被赋值的成员变量，请写在to关键字后，如果有多个，请用“,”分隔开");
        }
        mToValues = new ArrayList<>();
        for (String toString : toStrings) {
            BaseValueOf baseValue = BaseValueOf.decode(toString, mTestInfo);
            mToValues.add(baseValue);
        }

        If theIf = setter.IF();
        ElseIf elseIf = setter.ELSE_IF();
        Else theElse = setter.ELSE();

        decodeIfElse(theIf, elseIf, theElse);

        //如果有条件用例，fromValue就不用解析了
        if (mIfCase != null) {
            mFromValues = new ArrayList<>();
        } else {
            decodeFrom(fromString, toCount);
        }
        decodeVerifies(setter.simpleVerifies(), setter.verifies());
    }

    /**
     * Builds mFromValues from the comma-separated from text, falling back to the method's
     * parameter names when from is blank. Extra sources are cut to the number of targets, and
     * fewer sources than targets throws. Example: a blank from, parameters (x, y, z) and to "a,b"
     * give sources x and y, paired with a and b.
     */
    private void decodeFrom(String fromString, int toCount) {
        List<String> from = StringTools.splitString(fromString, ",");
        String[] fromStrings = new String[from.size()];
        from.toArray(fromStrings);

        if (fromStrings.length == 1 && MockUtils.isEmpty(fromStrings[0])) {//注解中没有指定from，就使用paramName
            fromStrings = mTestInfo.getParamName();
        }

        if (fromStrings.length != toCount) {
            if (fromStrings.length > toCount) {//形参大于实参，只给前面的形参赋值
                String[] realFrom = new String[toCount];
                for (int i = 0; i < toCount; i++) {
                    realFrom[i] = fromStrings[i];
                }
                fromStrings = realFrom;
            } else {
                throw new UncleTestError("参数数量不匹配：%s个入参，%s个出参", fromStrings.length, toCount);
            }
        }
        mFromValues = new ArrayList<>();

        for (int i = 0; i < fromStrings.length; i++) {
            String fromItem = fromStrings[i];
            BaseValueOf fromValue = BaseValueOf.decode(fromItem, mTestInfo);

            // An untyped source takes the class of the target at the same index, so it can be
            // built as a value for that field.
            if (fromValue instanceof ValueOfUnknown) {
                ((ValueOfUnknown) fromValue).setFromClass(mToValues.get(i).getFromClass());
            }
            mFromValues.add(fromValue);
        }
    }

    @Override
    void prepare() {
        // Every source and target gets its return value prepared here; check later reads each
        // source's getReturnValue as the expected field value.
        for (BaseValueOf fromValue : mFromValues) {
            fromValue.prepareReturn(mTestInfo);
        }
        for (BaseValueOf toValue : mToValues) {
            toValue.prepareReturn(mTestInfo);
        }
        super.prepare();
    }


    /**
     * Loads one conditional case into this setter. The case's return values replace the sources,
     * their count must equal the number of targets, and each one is prepared. Returns the case's
     * mAllConditionTested flag, which testAllCase uses to decide whether to run the same case
     * again.
     */
    private boolean prepareConditional(ConditionalCase target) {
        mConditionalCase = target;
        ArrayList<BaseValueOf> returnValues = target.getReturnValues();
        target.prepare();

        mFromValues.clear();
        mFromValues.addAll(returnValues);
        int fromCount = mFromValues.size();
        int toCount = mToValues.size();
        if (fromCount != toCount) {
            throw new UncleTestError("参数数量不匹配：to声明了%s个成员变量，但是在values里指定了%s个参数", toCount, fromCount);
        }
        for (int i = 0; i < fromCount; i++) {
            BaseValueOf fromValue = mFromValues.get(i);
            if (fromValue instanceof ValueOfUnknown) {
                ((ValueOfUnknown) fromValue).setFromClass(mToValues.get(i).getFromClass());
            }
            // A default source expects the field to keep its value, so its return value is taken
            // from the spied source's current field instead of being prepared.
            if (fromValue instanceof ValueOfDefault) {
                String name = mToValues.get(i).getName();
                //先取目标对象的最原始的成员变量值，设置到fromVale对应的对象里
                Object object = UncleMock.getValue(mTestInfo.getSpiedSrc(), name);
                ((ValueOfDefault) fromValue).setReturnValue(object);
            } else {
                fromValue.prepareReturn(mTestInfo);
            }
        }
        super.prepare();
        return mConditionalCase.mAllConditionTested;
    }


    @Override
    public void doTest() {
        // Conditional mode runs each present case through testAllCase. The unconditional path
        // below runs once, then retries each source that has a default.
        if (mIfCase != null) { //条件用例
            testAllCase(mIfCase);
            if (mElseIfCase != null) {
                testAllCase(mElseIfCase);
            }
            if (mElseCase != null) {
                testAllCase(mElseCase);
            }
        } else {
            prepare();
            invoke();
            check();

            // For each source index, verify counts are cleared first. If makeDefault reports a
            // default for that source, the field's value is read before invoking, so checkDefault
            // compares the result against the value held beforehand.
            for (int i = 0; i < mFromValues.size(); i++) {
                BaseValueOf from = mFromValues.get(i);
                for (VerifyCase vc : mVerifyCases) {
                    vc.setVerifyTimes(0);
                }
                if (from.makeDefault(mTestInfo)) { //有没有这个变量的默认值，默认值是多少
                    //先取目标对象的最原始的成员变量值，作为期望值
                    Object expectValue = UncleMock.getValue(mTestInfo.getSpiedSrc(), mToValues.get(i).getName());
                    invoke();
                    checkDefault(i, expectValue);
                }
            }
        }
    }


    /**
     * Runs one conditional case and recurses with the same case until prepareConditional reports
     * all its conditions tested. Each pass prepares, invokes and checks again.
     */
    private void testAllCase(ConditionalCase target) {
        boolean allTested = prepareConditional(target);
        mConditionalValue = mConditionalCase.getReturnValue();

        invoke();
        check();
        if (!allTested) {
            testAllCase(target);
        }
    }

    @Override
    void check() {
        if (mConditionalCase != null) {
            System.out.println("输入条件：" + mConditionalCase.getCondition());
            if (mConditionalCase != null) {
                mConditionalCase.check();
            }
        }

        // The expected value is the source's prepared return value, and the actual value is the
        // spied source's field named by the target. The log line shows the target name with the
        // source statement.
        for (int i = 0; i < mFromValues.size(); i++) {//看看给每个值是否成功
            BaseValueOf from = mFromValues.get(i);
            //先取from对应的对象里的值，作为期望值
            Object parameter = from.getReturnValue();
            String name = mToValues.get(i).getName();
            //再取目标对象的成员变量值，作为实际值和期望值进行比较
            Object result = UncleMock.getValue(mTestInfo.getSpiedSrc(), name);
            System.out.println(String.format("    %s = %s", name, from.getStatement()));
            Tools.assertEqual(parameter, result);
        }
        // The base check runs the verify cases and the assign check, then resets the TestInfo.
        super.check();
    }


    /**
     * 参数为defaultValue时，检查值是否和预期的一样
     *
     * @param i           使用默认值的参数序号
     * @param expectValue 期望值
     */
    void checkDefault(int i, Object expectValue) {
        // Only the to field at from index i is compared against expectValue.
        String from = mFromValues.get(i).getName();
        String to = mToValues.get(i).getName();
        //再取目标对象的成员变量值，作为实际值和期望值进行比较
        Object result = UncleMock.getValue(mTestInfo.getSpiedSrc(), to);
        // The log reports the case as the source being null and shows the expected and actual
        // values of the target field.
        System.out.println(String.format(
                getBlank() + "当输入参数%s = null 时，%s的期望值是%s，结果是%s",
                from,
                to,
                expectValue,
                result));
        Tools.assertEqual(expectValue, result);
        super.check();
    }
}
