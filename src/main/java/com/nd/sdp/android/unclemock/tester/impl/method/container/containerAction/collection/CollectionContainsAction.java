/*
 * Sets up a contains-style method on a collection field and checks how it handles a null argument.
 * test validates the @Value parameter, prepares the collection and calls checkNullValue.
 * invokeNullValueAndVerify expects false on an empty collection, false when only a non-null
 * element is present, and true once a null is added, unless the method throws exactly the
 * exception type named by errorWhenNullValue on the annotation.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.collection;

import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.annotations.Value;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

/**
 * CollectionContains
 */
public class CollectionContainsAction extends AbstractCollectionAction {
    public CollectionContainsAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void test(TestContainer testContainer, TestMethodInfo testMethodInfo, Field field) {
        super.test(testContainer, testMethodInfo, field);
        // 参数个数验证

        Class<?>[] paramTypes = mMethod.getParameterTypes();
        if (paramTypes.length < 1) {
            throw new UncleTestError("参数数量异常：contains操作必须有value");
        }

        // 注解验证
        Annotation[][] paramAnnotations = mMethod.getParameterAnnotations();
        mIndexOfValue = getIndex(paramAnnotations, Value.class);
        // A negative index counts as a missing @Value annotation and fails with a message asking
        // for it.
        if (mIndexOfValue < 0) {
            throw new UncleTestError("参数注解异常：contains操作必须有value，请在参数前添加@Value");
        }
        boolean isFinal = checkFinalField();

        //1)构建Collection实例
        Collection collection = initCollection(field, mSrcObject);
        //验证目标实例是否为null
        checkNullTarget(testContainer, isFinal);
        // 3)将构建的Collection赋值并生成对应的value
        initContainer(collection, field, isFinal);
        //支持空值，需要验证空值的处理
        checkNullValue(collection,testContainer);

        //注解完成后构建
        Class<?> elementType = field.getType();
        Object value = ClassTools.getRandomValue(elementType);
        // 构造参数
        Object[] param = Tools.getRandomParam(mMethod);
        param[mIndexOfValue] = value;
    }

    @Override
    protected void invokeNullValueAndVerify(Collection collection, Object[] param) throws InvocationTargetException, IllegalAccessException{
        System.out.println("        测试集合为empty时" + mMethod.getName() + "(null)");
        // Starts from an empty collection, so contains(null) must return false.
        collection.clear();
        // The original argument is kept to serve as a non-null element in the later step.
        Object backup = param[mIndexOfValue];
        param[mIndexOfValue] = null;
        try{
            // invoke boxes the boolean result, so equals(false) compares against Boolean.FALSE.
            Tools.assertTrue(mMethod.invoke(mSrcObject, param).equals(false));
        }catch (Exception e){
            Class errorWhenNullValue = mTestContainer.errorWhenNullValue();
            // Reflection wraps the tested method's exception in InvocationTargetException, so its
            // cause is compared; e.g. a NullPointerException from contains(null) passes when
            // errorWhenNullValue is NullPointerException.class. The class must match exactly, so a
            // subclass fails.
            Throwable thrown = e instanceof InvocationTargetException && e.getCause() != null ? e.getCause() : e;
            if(thrown.getClass() != errorWhenNullValue){
                throw new UncleTestError("-------测试失败：抛出了预期之外的异常" + thrown.getClass().getSimpleName());
            }else{
                System.out.print("-------测试通过，@Value = null时抛出指定的异常");
                // Returning here skips the non-empty cases once the method has rejected null as
                // expected.
                return;
            }
        }

        System.out.println("        测试集合不空且没有元素为null时" + mMethod.getName() + "(null)");
        // With only the backup element present, contains(null) must still be false.
        collection.add(backup);
        Tools.assertTrue(mMethod.invoke(mSrcObject, param).equals(false));
        System.out.println("        测试集合不空且有元素为null时" + mMethod.getName() + "(null)");
        // After a null element is added, the same null argument must now find it and return true.
        collection.add(null);
        Tools.assertTrue(mMethod.invoke(mSrcObject, param).equals(true));
    }
}
