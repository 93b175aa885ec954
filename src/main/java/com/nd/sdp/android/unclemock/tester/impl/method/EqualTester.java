/*
 * Checks that the equals method of the tested class compares objects by exactly the fields named
 * in the TestEqual annotation. test first requires a boolean return type and at least one field
 * name, then asserts basic equals rules on the spied source. It then builds two instances and
 * passes each listed field through checkEqual, which sets values on both objects and asserts the
 * outcome of equals. Fields are checked one after another on the same pair, so each field's checks
 * run with the earlier fields already left equal. The static mIndex numbers the printed steps and
 * is reset at the start of every test call.
 */
package com.nd.sdp.android.unclemock.tester.impl.method;

import com.nd.sdp.android.unclemock.annotations.TestEqual;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tester.interfaces.IAnnotationTester;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.FieldTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

import org.powermock.reflect.Whitebox;

/**
 * 测试{@link TestEqual}, 用来判断是否正确编写了equal
 */
public class EqualTester implements IAnnotationTester<TestEqual, TestMethodInfo> {
    /**
     * Step counter read and advanced by print; it is static, so all instances share it.
     */
    private static int mIndex;

    public EqualTester() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 测试{@link TestEqual}, 用来判断是否正确编写了equal
     * @param equalTest  TestEqual注解
     * @param methodInfo 存有被mock的对象和被测试的方法
     * @return           总是返回null
     */
    @Override
    public Object test(TestEqual equalTest, TestMethodInfo methodInfo) {
        mIndex = 0;

        Class type = methodInfo.getReturnType();
        if (type == boolean.class || type == Boolean.class) {
            //do nothing
        }else {
            throw new UncleTestError("equal方法的返回必须为布尔型");
        }

        String[] nullFields = equalTest.nullableFields();
        String[] unNullFields = equalTest.nonNullFields();
        int unNullLen = unNullFields.length;
        int nullLen = nullFields.length;
        if (unNullLen + nullLen == 0) {
            throw new UncleTestError("未指定使两个对象相等的变量名");
        }

        // An instance of another class, such as EqualTester itself, must never be equal to the
        // source.
        Object src = methodInfo.getSpiedSrc();
        Tools.assertTrue(!src.equals(null));
        Tools.assertTrue(src.equals(src));
        Tools.assertTrue(!src.equals(new EqualTester()));
        Class srcClass = src.getClass();
        // The two objects are shared by every field check and are never reset between fields.
        Object one = Whitebox.newInstance(srcClass);
        Object next = Whitebox.newInstance(srcClass);
        // Non-null fields are checked before nullable ones; each checkEqual call ends with both
        // objects holding oneValue for its field.
        checkFields(unNullFields, one, next, false);
        checkFields(nullFields, one, next, true);
        return null;
    }

    private void checkFields(String[] fieldNames, Object one, Object next, boolean nullable) {
        for (String fieldName : fieldNames) {
            Field field = FieldTools.getField(one, fieldName);
            checkEqual(one, next, field, nullable);
        }
    }

    /**
     * Rejects field types other than simple types or String, then picks two values that differ.
     * For a nullable field it checks the both-null, src-only and next-only cases first. It then
     * asserts that differing values make the objects unequal and that equal values make them
     * equal.
     */
    private void checkEqual(Object src, Object next, Field field, boolean nullable) {
        String fieldName = field.getName();
        Class fieldType = field.getType();
        //只判断基本型和String
        if (!(ClassTools.isSimpleClass(fieldType) || fieldType == String.class)) {
            throw new UncleTestError("equal方法内不能使用" + fieldType.getSimpleName() + "类型作为条件");
        }
        Object oneValue = ClassTools.getDefaultValue(fieldType);
        // When ClassTools gives no default, the strings "first" and "next" are used so that the
        // two values still differ.
        if (oneValue == null) {
            oneValue = "first";
        }
        Object nextValue = ClassTools.getNextDefaultValue(fieldType);
        if (nextValue == null) {
            nextValue = "next";
        }



        if (nullable) {
            print(fieldName + "都为Null---");
            UncleMock.setValue(src, fieldName, null);
            UncleMock.setValue(next, fieldName, null);
            print(fieldName + "不都为Null---");
            Tools.assertTrue(src.equals(next));
            UncleMock.setValue(src, fieldName, oneValue);
            Tools.assertTrue(!src.equals(next));
            UncleMock.setValue(src, fieldName, null);
            UncleMock.setValue(next, fieldName, oneValue);
            Tools.assertTrue(!src.equals(next));
        }

        print(fieldName + "都不为Null但是不相等---");
        UncleMock.setValue(src, fieldName, oneValue);
        UncleMock.setValue(next, fieldName, nextValue);
        Tools.assertTrue(!src.equals(next));

        print(fieldName + "都不为Null且相等---");

        // Leaves both objects equal on this field, so the next field's checks see only that field
        // differing.
        UncleMock.setValue(next, fieldName, oneValue);
        Tools.assertTrue(src.equals(next));
    }

    private void print(String log) {
        mIndex++;
        // The first step prints without a leading newline and later steps start a new line, giving
        // "1.x", then "\n2.y", and so on.
        if (mIndex == 1) {
            System.out.print(mIndex + "." + log);
        }else {
            System.out.print("\n" + mIndex + "." + log);
        }
    }
}
