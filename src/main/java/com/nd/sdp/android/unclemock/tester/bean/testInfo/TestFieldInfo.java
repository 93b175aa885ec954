/*
 * Sets up the object whose field is under test. For a static field the class itself is the source:
 * an enum gets a spied single instance or a random constant, and any other class is static-mocked
 * with the class serving as spied source. For an instance field, a new instance of
 * instanceClass[0] when given, or of the class otherwise, is spied and its invocation list hooked.
 * setData re-spies it for later fields.
 */
package com.nd.sdp.android.unclemock.tester.bean.testInfo;

import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

public class TestFieldInfo extends TestInfo<Field> {

    public TestFieldInfo(Class clazz, boolean isStatic, Class... instanceClass) {
        super(clazz);
        if (isStatic) {
            this.mSrc = clazz;
            if (clazz.isEnum()) {
                if (ClassTools.isSignalInstance(clazz)) {
                    mSpiedSrc = UncleMock.spyInstance(clazz);
                } else {
                    mSpiedSrc = ClassTools.getRandomValue(mClazz);
                }
            } else {
                UncleMock.mockStatic(mClazz);
                this.mSpiedSrc = clazz;
            }
        } else {
            if (instanceClass == null || instanceClass.length <= 0) {
                this.mSrc = ClassTools.newInstance(mClazz);
            } else {
                this.mSrc = ClassTools.newInstance(instanceClass[0]);
            }
            this.mSpiedSrc = UncleMock.spy(mSrc);
            initInvocationList();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setData(Field field) {
        // Runs from the second field on (mT already set) and only for instance sources, so each
        // field starts from a fresh spy with no mocks left from the previous one.
        if (mSpiedSrc != mSrc && mT != null && !(mSrc instanceof Class)) {
            this.mSpiedSrc = UncleMock.spy(mSrc);
            this.mMockList.clear();
            initInvocationList();
        }
        this.mT = field;
        this.mReturnType = field.getType();
    }
}
