/*
 * Tests a remove-style method on a collection field by invoking it with random arguments and
 * checking membership before and after. After setup it checks that removing from an empty
 * collection leaves it empty, that a collection without the value keeps its other element, and
 * that once the value is added only that value disappears. invokeNullValueAndVerify covers a null
 * argument: the method may throw the exception named by errorWhenNullValue, and when the type's
 * creator accepts nulls a stored null must be removed.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.collection;

import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.annotations.Value;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.CollectionCreatorFactory;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

import org.junit.Assert;

/**
 * CollectionRemove
 */
public class CollectionRemoveAction extends AbstractCollectionAction {
    public CollectionRemoveAction() {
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
            throw new UncleTestError("参数数量异常：remove操作必须有对象");
        }
        // 注解验证
        Annotation[][] paramAnnotations = mMethod.getParameterAnnotations();
        mIndexOfValue = getIndex(paramAnnotations, Value.class);
        if (mIndexOfValue < 0) {
            throw new UncleTestError("参数注解异常：remove操作必须有value，请在参数前添加@Value");
        }
        boolean isFinal = checkFinalField();
        //构建Collection实例
        Collection collection = initCollection(field, mSrcObject);
        //验证目标实例是否为null
        checkNullTarget(testContainer, isFinal);
        // 容器初始化
        initContainer(collection, field, isFinal);
        //如果支持空值，需要验证空值的处理
        checkNullValue(collection, testContainer);

        // 构造参数
        Object[] param = Tools.getRandomParam(mMethod);

        // The @Value argument is kept so it can be added to the collection and then checked for
        // removal.
        Object value = param[mIndexOfValue];
        try {
            // 测试空集合，移除
            collection.clear();
            System.out.println("    测试" + mField.getName() + "为empty");
            mMethod.invoke(mSrcObject, param);
            Tools.assertTrue(collection.isEmpty());
            //测试非空集合，不包含被移除的对象
            System.out.println("    测试" + mField.getName() + "不为empty,但不含被remove的对象");
            // createCollectionElement clears the collection, so it holds only this element before
            // the call, and the element must still be there afterwards.
            Object element = createCollectionElement(collection);
            collection.add(element);
            Tools.assertTrue(collection.contains(element));
            mMethod.invoke(mSrcObject, param);
            Tools.assertTrue(collection.contains(element));
            //测试非空集合，包含被移除的对象
            System.out.println("    测试" + mField.getName() + "不为empty,且含有被remove的对象");
            // Now the collection holds both element and value; after the call value must be gone
            // and element kept, showing only the matching object is removed.
            collection.add(value);
            Tools.assertTrue(collection.contains(element));
            Tools.assertTrue(collection.contains(value));
            mMethod.invoke(mSrcObject, param);
            Tools.assertTrue(collection.contains(element));
            Tools.assertTrue(!collection.contains(value));
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            throw new UncleTestError(e);
        }
    }

    @Override
    protected void invokeNullValueAndVerify(Collection collection, Object[] param) throws InvocationTargetException, IllegalAccessException{
        // Starts empty so the first call only checks how the method copes with a null argument.
        collection.clear();
        Object backup = param[mIndexOfValue];
        param[mIndexOfValue] = null;
        try {
            System.out.println("        测试" + mField.getName() + "不含值为null的元素");
            mMethod.invoke(mSrcObject, param);

        }catch (Exception e){
            Class errorWhenNullValue = mTestContainer.errorWhenNullValue();
            // The unwrapped cause is compared by exact class with errorWhenNullValue; a match ends
            // the null check here, skipping the stored-null case.
            Throwable thrown = e instanceof InvocationTargetException ? e.getCause() : e;
            if(thrown.getClass() != errorWhenNullValue){
                throw new UncleTestError("-------测试失败：抛出了预期之外的异常" + thrown.getClass().getSimpleName());
            }else{
                return;
            }
        }

        // A null element is only added when the collection factory reports that the field type
        // accepts null values.
        if(CollectionCreatorFactory.getInstance().get(mField.getType()).acceptNullValue()){
            //添加一个null
            collection.add(null);
            // backup is the original @Value argument, so the collection now holds a null and one
            // non-null element, size 2.
            collection.add(backup);
            Assert.assertTrue(collection.size() == 2);
            System.out.println("        测试" + mField.getName() + "含有值为null的元素");
            // param still holds null at the value index, so this call must remove the null
            // element; a size still at 2 fails the test.
            mMethod.invoke(mSrcObject, param);
            if(collection.size() == 2){
                throw new UncleTestError("-------测试失败：null的元素未能被移除");
            }

        }

    }


}
