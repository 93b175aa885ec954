/*
 * Shared base for container action testers, holding the context of one check and the helpers that
 * run the tested method under null or repeated input. test copies the annotation, method, spied
 * source, field and target class name into fields and makes the method accessible. Every helper
 * reads these fields, so test must run before any of them. The helpers resolve which parameter
 * carries a given annotation, check that a final field is not null, and invoke the method with a
 * null target, key or value. They also produce random arguments that differ from an earlier set.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction;

import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tester.interfaces.IContainerActionTester;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public abstract class AbstractAction<R> implements IContainerActionTester<TestContainer> {
    protected Object mSrcObject;
    protected TestContainer mTestContainer;
    protected Method mMethod;
    protected TestMethodInfo mTestInfo;
    protected String mClassName;
    protected Field mField;
    /**
     * Position of the key parameter; -1 means none was found. The helpers index params with it, so
     * a null-key check needs a value of 0 or more.
     */
    protected int mIndexOfKey = -1;
    /**
     * Position of the value parameter, with -1 meaning absent; isSame falls back to it when there
     * is no key.
     */
    protected int mIndexOfValue = -1;

    public AbstractAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void test(TestContainer testContainer, TestMethodInfo method, Field field) {
        mTestContainer = testContainer;
        mMethod = method.getData();
        mSrcObject = method.getSpiedSrc();
        mTestInfo = method;
        mField = field;
        mClassName = method.getTargetClass().getSimpleName();
        mMethod.setAccessible(true);
    }

    protected void checkValueIndex(int indexOfValue) {
        if (indexOfValue < 0) {
            throw new UncleTestError("请在对应的value参数前添加注解 @Value ");
        }
    }

    protected void checkSameIndex(int key, int value) {
        if (key == value) {
            throw new UncleTestError("@Key和@Value注解不能同时用在一个参数上");
        }
    }

    /**
     * Skipped for final fields and for fields the method info marks as never null. Otherwise the
     * field is set to null and left null, and the method is run once with random arguments. A
     * NullPointerException from inside the method is reported as a missing null check, and any
     * other exception is rethrown as UncleTestError.
     */
    protected void checkNullTarget(TestContainer testContainer, boolean isFinal) {
        //如果注解上设置为不可能为null或者是final的field我们则不校验
        if (!isFinal && !mTestInfo.isNeverNull(testContainer.field())) {
            String fieldName = mField.getName();
            UncleMock.setValue(mSrcObject, fieldName, null);
            String methodName = mMethod.getName();
            Object[] params = Tools.getRandomParam(mMethod);
            try {
                mMethod.invoke(mSrcObject, params);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                throw new UncleTestError(e.getMessage());
            } catch (InvocationTargetException e) {
                Throwable exception = e.getTargetException();
                if (exception instanceof NullPointerException) {
                    throw new UncleTestError(methodName + "方法内未对" + mField.getName() + "进行判空，如果该变量不可能为空，请将@" + mClassName + "里的nullableTarget设置为false");
                }else {
                    throw new UncleTestError(e.getMessage());
                }
            }
        }
    }

    protected int getIndex(Annotation[][] parameterAnnotations, Class target) {
        int index = -1;
        int count = 0;
        for (int i = 0, len = parameterAnnotations.length; i < len; i++) {
            Annotation[] parameterAnnotation = parameterAnnotations[i];
                for (Annotation annotation : parameterAnnotation) {
                    Class type = annotation.annotationType();
                    if (type == target) {
                        index = i;
                        count++;
                        break;
                    }
                }
        }
        if (count > 1) {
            throw new UncleTestError(target.getSimpleName() + "注解在一个方法的参数里只能出现1次");
        }
        return index;
    }

    /**
     * Its result matches the isFinal argument of checkNullTarget. A final field that is already
     * null cannot be given a value later, so it fails here.
     */
    protected boolean checkFinalField() {
        //求出mField变量的修饰符并判断是否是final
        int mod = mField.getModifiers();
        boolean isFinal = Modifier.isFinal(mod);
        if (isFinal) {
            //final的话如果值为null则抛出异常
            String fieldName = mField.getName();
            Object currentValue = UncleMock.getValue(mSrcObject, fieldName);
            if (currentValue == null) {
                throw new UncleTestError(fieldName + "是final并且是null");
            }
        }
        return isFinal;
    }

    /**
     * The subclass places the null value through invokeNullValueAndVerify. An exception of the
     * type in errorWhenNullKey counts as a pass, even for a value. An IllegalAccessException is
     * only printed, not rethrown.
     */
    protected void checkNullValue(R value, TestContainer testContainer) {
        //do some for value = null
        System.out.println("    测试 value = null");
        Object[] params = Tools.getRandomParam(mMethod);
        try {
            invokeNullValueAndVerify(value, params);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Class error = testContainer.errorWhenNullKey();
            Throwable exception = e.getTargetException();
            if (!error.isInstance(exception)) {
                if (exception instanceof NullPointerException) {
                    throw new UncleTestError(mMethod.getName() + "方法里未对传入的value进行判空");
                }else {
                    throw new UncleTestError(e.getMessage());
                }
            }
        }
    }

    protected abstract void invokeNullValueAndVerify(R value, Object[] params) throws InvocationTargetException, IllegalAccessException;

    /**
     * Runs the method with the key argument set to null and returns its result. It returns null
     * when the method throws the exception type declared in errorWhenNullKey. Any other
     * IllegalArgumentException gets a message about declaring that exception in the annotation.
     */
    protected Object checkNullKey(TestContainer testContainer) {
        //do some for key = null
        System.out.println("    测试 key = null");
        Object[] params = Tools.getRandomParam(mMethod);
        params[mIndexOfKey] = null;
        try {
            return mMethod.invoke(mSrcObject, params);
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            Class error = testContainer.errorWhenNullKey();
            Throwable exception = e.getTargetException();
            if (!error.isInstance(exception)) {
                if (exception instanceof IllegalArgumentException) {
                    throw new UncleTestError(mMethod.getName() + "方法里未对传入的key进行判空\n或者当key为空时你抛出了 IllegalArgumentException，但是未在注解里里声明你抛出的是这个异常，请设置errorWhenNullKey = IllegalArgumentException.class");
                }else {
                    throw new UncleTestError(e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Draws random arguments until isSame reports a difference, so it relies on
     * Tools.getRandomParam sooner or later producing a differing key or value.
     */
    protected Object[] getDifferentParams(Object[] params) {
        Object[] newOne = Tools.getRandomParam(mMethod);
        while (isSame(newOne, params)) {
            newOne = Tools.getRandomParam(mMethod);
        }
        return newOne;
    }

    protected boolean isSame(Object[] newOne, Object[] params) {
        // With both key and value indexes set, a match on either one counts as the same, so only a
        // set where both differ is accepted. Key 1 with value "a" against key 2 with value "a" is
        // still the same.
        if (mIndexOfValue > -1 && mIndexOfKey > -1) {
            return newOne[mIndexOfValue].equals(params[mIndexOfValue]) || newOne[mIndexOfKey].equals(params[mIndexOfKey]);
        }else {
            if (mIndexOfKey > -1) {
                return newOne[mIndexOfKey].equals(params[mIndexOfKey]);
            }else {
                return newOne[mIndexOfValue].equals(params[mIndexOfValue]);
            }
        }
    }
}
