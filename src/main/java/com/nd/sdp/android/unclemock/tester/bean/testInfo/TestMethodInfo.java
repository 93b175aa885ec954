/*
 * Prepares a method under test and calls it. The constructor picks the receiver: the class itself,
 * spied statically, for static methods, and a spied enum instance for enums. Any other class gets
 * a spy of a fresh instance of instanceClass[0] when given, and the invocation list is then
 * hooked. setData resets per-method state, resolves parameter names and types, including type
 * variables, and builds the readable call text. invoke fills null inputs with defaults and calls
 * the spy.
 */
package com.nd.sdp.android.unclemock.tester.bean.testInfo;

import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.MethodTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import rx.Observable;

public class TestMethodInfo extends TestInfo<Method> {

    boolean mIsObservable = false;
    //是否静态方法
    private boolean mIsStatic;
    //是否没有返回值
    private boolean mIsVoid;

    public TestMethodInfo(Class clazz, boolean isStatic, Class... instanceClass) {
        super(clazz);
        this.mIsStatic = isStatic;
        if (isStatic) {
            this.mSrc = mClazz;
            this.mSpiedSrc = mClazz;
            UncleMock.spyStatic(mClazz);
        } else {
            if (clazz.isEnum()) {
                this.mSrc = mClazz;
                initEnumSrc(clazz);
            } else {
                if (instanceClass == null || instanceClass.length <= 0) {
                    this.mSrc = ClassTools.newInstance(mClazz);
                } else {
                    this.mSrc = ClassTools.newInstance(instanceClass[0]);
                }
                this.mSpiedSrc = UncleMock.spy(mSrc);
            }
        }

        // For a static method mSpiedSrc is a Class, which has no CGLIB callback field, so
        // mInvocationList stays null and clearInvocationList skips emptying it.
        initInvocationList();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initEnumSrc(Class clazz) {
        // A single-instance enum is spied as that instance; otherwise a random constant is picked
        // and spied.
        if (ClassTools.isSignalInstance(clazz)) {
            mSpiedSrc = UncleMock.spyInstance(clazz);
        } else {
            Object enumValue = ClassTools.getRandomEnumValue(mClazz);
            this.mSpiedSrc = UncleMock.spy(enumValue);
        }
    }

    @Override
    public void setData(Method method) {
        // From the second method on, instance sources get a fresh spy and invocation list so stubs
        // from the previous method do not carry over; static sources are skipped because mSpiedSrc
        // equals mSrc.
        if (mSpiedSrc != mSrc && mT != null) {
            if (mClazz.isEnum()) {
                initEnumSrc(mClazz);
            } else {
                this.mSpiedSrc = UncleMock.spy(mSrc);
            }
            initInvocationList();
        }
        this.mMockList.clear();
        this.mNeverNull.clear();
        this.mExistValues.clear();

        this.mT = method;

        this.mParamName = Tools.getAllParameterName(method, mClazz);
        this.mReturnType = method.getReturnType();
        // getParameterTypes returns a copy, so overwriting entries below leaves the Method itself
        // untouched.
        this.mParamTypes = method.getParameterTypes();
        this.mGenericParamTypes = method.getGenericParameterTypes();
        //如果使用泛型，则将实际的类型赋予mParamTypes
        for (int i = 0; i < mGenericParamTypes.length; i++) {
            Type paramType = mGenericParamTypes[i];
            // A parameter typed by a type variable is replaced by the class ClassTools resolves
            // for it against mSrc's runtime class.
            if (paramType instanceof TypeVariable) {
                Class pt = ClassTools.getActualTypeClass(mSrc.getClass(), paramType);
                mParamTypes[i] = pt;
            }
        }
        this.mInput = new Object[mParamName.length];

        // Exact match only; a return type that is a subclass of Observable leaves the flag false.
        if (mReturnType == Observable.class) {
            mIsObservable = true;
        } else {
            mIsObservable = false;
        }

        mIsVoid = MethodTools.isVoidMethod(method);

        initMethodCall(method);
    }

    private void initMethodCall(Method method) {
        // e.g. class Foo with bar(int count, String name) gives "Foo.bar(int count,String name)";
        // mParamName and mParamTypes must be the same length.
        String params = "(";
        for (int j=0; j<mParamName.length; j++){
            String paramName = mParamName[j];
            params += mParamTypes[j].getSimpleName() + " " + paramName;
            if (j != mParamName.length-1){
                params += ",";
            }
        }
        params += ")";
        this.mMethodCall = mClazz.getSimpleName() + "." + method.getName() + params;
    }

    public boolean isObservable() {
        return mIsObservable;
    }

    @Override
    public Object invoke() {
        try {
            for (int i = 0; i < mInput.length; i++) {
                // Inputs are filled in place, so a default set here stays in mInput on later calls
                // until setData allocates a new array.
                Object o = mInput[i];
                if (o == null) {
                    String varName = mParamName[i];
                    //如果输入值已被mock，则不能自动填充默认值
                    boolean isVariable = isMocked(varName);
                    if (isVariable) {
                        continue;
                    }
                    // Simple types get their default value, never-null targets a random value, and
                    // any other null input is passed as null.
                    if (ClassTools.isSimpleClass(mParamTypes[i])) {
                        mInput[i] = ClassTools.getDefaultValue(mParamTypes[i]);
                    } else if (mNeverNull.contains(varName)) {
                        mInput[i] = ClassTools.getRandomValue(mParamTypes[i]);
                    }
                }
            }

            return Tools.invoke(mSpiedSrc, mT, mInput);
        } catch (UncleTestError e) {
            // A failure is returned as the target exception instead of thrown, so a caller can
            // compare the result against an expected exception type.
            return e.getTargetException();
        }
    }

    public boolean isVoid() {
        return mIsVoid;
    }
}
