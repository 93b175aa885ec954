/*
 * Describes a constructor under test. setData records its parameter names and types, sets the
 * return type to the class itself and sizes an input array. invoke builds a new instance from
 * those inputs and keeps it as mSpiedSrc.
 */
package com.nd.sdp.android.unclemock.tester.bean.testInfo;

import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class TestConstructorInfo extends TestInfo<Constructor> {

    public TestConstructorInfo(Class clazz) {
        super(clazz);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setData(Constructor constructor) {
        mT = constructor;
        mParamName = Tools.getConstructorParameterName(mClazz, constructor.getParameterTypes());
        mParamTypes = constructor.getParameterTypes();
        mGenericParamTypes = constructor.getGenericParameterTypes();
        mReturnType = mClazz;

        // One slot per parameter, all null until filled through changeInput.
        mInput = new Object[mParamName.length];
    }

    public void setSrc(Object object) {
        mSpiedSrc = object;
    }

    @Override
    public Object invoke() {
        try {
            mSpiedSrc = ((Constructor) mT).newInstance(mInput);
            return mSpiedSrc;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached only when construction failed; mSpiedSrc keeps its earlier value because the
        // assignment in the try block never ran.
        return null;
    }

}
