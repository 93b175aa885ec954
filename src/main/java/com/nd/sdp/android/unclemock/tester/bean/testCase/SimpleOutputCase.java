/*
 * Tests a method whose return value depends on one input. decode reads an input list and an output
 * list from @SimpleOutput, and doTest feeds each input i into the from value, invokes the method
 * and asserts that the result equals output i. With isEnumValue, the outputs are instead the
 * return type's public fields of that same type, paired with the inputs by position. An optional
 * default result is then checked against an input value that differs from all the listed inputs.
 * Inputs and outputs must be equal in number and not empty.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.SimpleOutput;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfUnknown;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SimpleOutputCase extends TestCase<SimpleOutput> {
    /**
     * The parameter or value that receives each input through prepareForCondition.
     */
    private BaseValueOf mFromValue;
    private ArrayList<BaseValueOf> mInputList;
    private ArrayList<BaseValueOf> mOutputList;
    /**
     * Expected result for an input outside the listed ones. It stays null when defaultResult is
     * blank, and then that check is skipped.
     */
    private BaseValueOf mDefaultValue;

    public SimpleOutputCase(TestInfo testInfo) {
        super(testInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void decode(SimpleOutput annotation) {
        String from = annotation.from();
        if (MockUtils.isEmpty(from)) {
            // With no from given, the first parameter of the method under test is used.
            from = mTestInfo.getParamName()[0];
        }
        mFromValue = BaseValueOf.decode(from, mTestInfo);
        if (mFromValue == null) {
            throw new UncleTestError("@" + annotation.getClass().getSimpleName() + "注解必须指定from");
        }

        // Inputs are typed by the from value's class, and outputs by the method's return type.
        mInputList = initInOut(annotation.input(), mFromValue.getFromClass());
        if (annotation.isEnumValue()) {
            mOutputList = initEnum(mTestInfo.getReturnType());
            if (!MockUtils.isEmpty(annotation.defaultResult())) {
                // In enum mode the default text is wrapped directly as an unknown value typed by
                // the return type, rather than going through BaseValueOf.decode.
                mDefaultValue = new ValueOfUnknown(annotation.defaultResult());
                ((ValueOfUnknown)mDefaultValue).setFromClass(mTestInfo.getReturnType());
            }
        } else {
            mOutputList = initInOut(annotation.output(), mTestInfo.getReturnType());
            if (!MockUtils.isEmpty(annotation.defaultResult())) {
                mDefaultValue = BaseValueOf.decode(annotation.defaultResult(), mTestInfo);
                if (mDefaultValue instanceof ValueOfUnknown) {
                    ((ValueOfUnknown)mDefaultValue).setFromClass(mTestInfo.getReturnType());
                }
            }
        }


        int inputSize = mInputList.size();
        if (inputSize != mOutputList.size()) {
            throw new UncleTestError("输入输出不匹配：%s个输入，%s个输出", inputSize, mOutputList.size());
        }
        if (inputSize == 0) {
            throw new UncleTestError("@" + annotation.getClass().getSimpleName() + "注解必须指定输入和输出");
        }
    }

    /**
     * Splits the comma list, decodes each entry and gives untyped entries the supplied class.
     * Example: "1,2,3" yields three values.
     */
    private ArrayList<BaseValueOf> initInOut(String inputString, Class fromClass) {
        ArrayList<BaseValueOf> list = new ArrayList<>();
        List<String> inputs = StringTools.splitString(inputString, ",");
        for (String input : inputs) {
            BaseValueOf value = BaseValueOf.decode(input, mTestInfo);
            if (value instanceof ValueOfUnknown) {
                ((ValueOfUnknown) value).setFromClass(fromClass);
            }
            list.add(value);
        }
        return list;
    }


    /**
     * Collects the names of the public fields of classFrom whose type is classFrom itself and
     * wraps each as an unknown value of that class. Their count must equal the number of inputs,
     * so this runs only after mInputList is set in decode.
     */
    private ArrayList<BaseValueOf> initEnum(Class classFrom) {
        ArrayList<BaseValueOf> output = new ArrayList<>();

        ArrayList<String> list = new ArrayList<>();
        Field[] fields = classFrom.getFields();
        for (Field f : fields) {
            if (f.getType() == classFrom) {
                list.add(f.getName());
            }
        }

        int count = list.size();
        if (count != mInputList.size()) {
            throw new UncleTestError("输入参数与输出结果的数量不匹配:定义了%s个枚举变量，但是有%s个输入参数", count, mInputList.size());
        }
        for (String value : list) {
            ValueOfUnknown vo = new ValueOfUnknown(value);
            vo.setFromClass(classFrom);
            output.add(vo);
        }

        return output;
    }

    @Override
    public void doTest() {
        // Every input used is kept, so the default case can ask for a value that is not among
        // them.
        Object[] existValues = new Object[mInputList.size()];
        for (int i = 0; i < mInputList.size(); i++) {
            BaseValueOf inputValue = mInputList.get(i);
            inputValue.prepareReturn(mTestInfo);
            BaseValueOf outputValue = mOutputList.get(i);
            outputValue.prepareReturn(mTestInfo);

            Object inputObject = inputValue.getReturnValue();
            existValues[i] = inputObject;
            mFromValue.prepareForCondition(mTestInfo, inputObject);
            // An empty-string input prints as two quotes so it stays visible in the log; null
            // prints as the word null.
            String statement = inputObject != null && inputObject.equals("") ? "\"\"" : inputObject + "";
            System.out.println("输入条件：" + mFromValue.getName() + " = " + statement);
            invoke();
            Object expectValue = outputValue.getReturnValue();
            Tools.assertEqual(expectValue, mActualValue);
            System.out.println("    " + mTestInfo.getMethodCall() + " = " + mActualValue);
        }

        if (mDefaultValue != null) {
            // Asks Tools for a value of the from class, passing the inputs already tried, feeds it
            // in and expects the default result.
            Object defaultCondition = Tools.getDifferentValue(mFromValue.getFromClass(), existValues);
            mFromValue.prepareForCondition(mTestInfo, defaultCondition);
            mDefaultValue.prepareReturn(mTestInfo);
            System.out.println("输入条件：" + mFromValue.getName() + " = " + defaultCondition);
            invoke();
            Object expectValue = mDefaultValue.getReturnValue();
            Tools.assertEqual(expectValue, mActualValue);
            System.out.println("    " + mTestInfo.getMethodCall() + " = " + mActualValue);
        }
    }



}
