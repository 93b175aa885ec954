/*
 * Represents a field of the class under test as a value source for generated tests, reading and
 * writing it by name on the spied instance held by TestInfo. The constructor records whether the
 * field is final. Final fields are only ever read, while non-final ones are filled with a random
 * value or a mock and registered in TestInfo under the field name, so later references reuse it.
 * initMethod narrows the declared type to the class of the current value before the base class
 * handles any chained method. The condition, verify and default hooks re-read or overwrite the
 * field before delegating.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ValueOfField extends BaseValueOf<Field> {

    private Field mField;
    private boolean mIsFinal;

    public ValueOfField(Field field) {
        mField = field;
        // Opens the field to reflection so that private fields can be read and written.
        mField.setAccessible(true);
        mIsFinal = Modifier.isFinal(mField.getModifiers());
        mFromClass = field.getType();
        mName = mField.getName();
        // A final field cannot be reassigned to null, so null-input checks are requested only for
        // non-final fields.
        mIsNeedCheckNullInput = !mIsFinal;
        mIsMockable = ClassTools.isMockable(mFromClass);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initMethod(String methodState, String param, TestInfo testInfo) {

        // When a class can be derived from the field's current value, it replaces the declared
        // type so the chained method is resolved against that class; otherwise the declared type
        // stays.
        Object fieldObj = UncleMock.getValue(testInfo.getSpiedSrc(), mName);
        Class actual = ClassTools.getActualClass(fieldObj);
        if (actual != null) {
            mFromClass = actual;
        }

        super.initMethod(methodState, param, testInfo);
    }

    @Override
    public void prepareReturnValueWhenNoMethod(TestInfo testInfo) {
        // A final field keeps whatever the instance holds, and an already mocked field is reused
        // so repeated references in one test see the same object.
        if (mIsFinal) {
            mReturnValue = UncleMock.getValue(testInfo.getSpiedSrc(), mName);
        } else if (testInfo.isMocked(mName)) {
            mReturnValue = UncleMock.getValue(testInfo.getSpiedSrc(), mName);
        } else {
            // The generic type is resolved against the target class, and a random value of it is
            // written into the field and recorded, so the next call takes the isMocked branch.
            mFromClass = ClassTools.getActualTypeClass(testInfo.getTargetClass(), mField.getGenericType());
            mReturnValue = ClassTools.getRandomValue(mFromClass);
            UncleMock.setValue(testInfo.getSpiedSrc(), mName, mReturnValue);
            testInfo.addMock(mName, mReturnValue);
        }
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo testInfo) {
        // Final, already mocked or non-mockable fields supply their current value as the stub
        // target; otherwise a fresh mock is injected into the spy and registered once.
        if (mIsFinal || testInfo.isMocked(mName) || !ClassTools.isMockable(mFromClass)) {
            mSpecifiedMockValue = UncleMock.getValue(testInfo.getSpiedSrc(), mName);
        } else {
            mSpecifiedMockValue = UncleMock.mock(mFromClass);
            UncleMock.setValue(testInfo.getSpiedSrc(), mName, mSpecifiedMockValue);
            testInfo.addMock(mName, mSpecifiedMockValue);
        }
    }

    @Override
    public void prepareForCondition(TestInfo testInfo, Object value) {
        // Without a chained method the condition is the field's own value: a final field can only
        // be checked against it, while a non-final one is overwritten with it.
        if (null == mMethod) {
            if (mIsFinal) {
                mReturnValue = UncleMock.getValue(testInfo.getSpiedSrc(), mName);
                try {
                    Tools.assertEqual(mReturnValue, value);
                } catch (UncleTestError e) {
                    throw new UncleTestError("%s是final的，且它的值永远不会是%s", mName, value);
                }
            } else {
                UncleMock.setValue(testInfo.getSpiedSrc(), mName, value);
                mReturnValue = value;
            }
        } else {
            super.prepareForCondition(testInfo, value);
        }

    }

    @Override
    public void assertVerify(TestInfo testInfo, int... count) {
        // Re-read just before verifying because the field may have been reassigned during the
        // test.
        mReturnValue = UncleMock.getValue(testInfo.getSpiedSrc(), mName);
        super.assertVerify(testInfo, count);
    }

    @Override
    public boolean makeDefault(TestInfo testInfo) {
        // Only a field reached through a method call and not flagged never-null is set to null.
        // The expected result becomes the default for the tested method's return type, and the
        // statement records the case, e.g. "mListener = null".
        if (mMethod != null && !mIsFinal && !testInfo.isNeverNull(mName)) {
            UncleMock.setValue(testInfo.getSpiedSrc(), mName, null);
            mReturnValue = ClassTools.getDefaultValue(testInfo.getReturnType());
            mStatement = (mName + " = null");
            mIsDefaultValue = true;
            return true;
        } else {
            return false;
        }
    }
}
