/*
 * Tests an add-style method on a collection field by invoking it reflectively and checking the
 * collection's size and contents. After the shared setup and null checks it adds a random value to
 * an empty collection, adds a different value, then adds that same value again. Whether the third
 * call must leave the size at 2 or raise it to 3 depends on the annotation's replaceWhenExist
 * setting or, on DEFAULT, on the type's creator. invokeNullValueAndVerify adds a null and expects
 * it to be the only element.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.collection;

import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.annotations.Value;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.CollectionCreatorFactory;
import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

/**
 * CollectionAdd
 */
public class CollectionAddAction extends AbstractCollectionAction {
    public CollectionAddAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void test(TestContainer testContainer, TestMethodInfo testMethodInfo, Field field) {
        super.test(testContainer, testMethodInfo, field);
        // 参数个数验证
        Class<?>[] paramTypes = mMethod.getParameterTypes();
        // A method with no parameters cannot receive the @Value argument, so it is rejected before
        // any annotation lookup.
        if (paramTypes.length < 1) {
            throw new UncleTestError("参数数量异常：add操作时必须有@Value");
        }
        // 注解验证
        Annotation[][] paramAnnotations = mMethod.getParameterAnnotations();
        mIndexOfValue = getIndex(paramAnnotations, Value.class);
        // 请在对应的value参数前添加注解 @Value
        checkValueIndex(mIndexOfValue);
        boolean isFinal = checkFinalField();
        //根据Field类型构建Collection实例
        Collection collection = initCollection(field, mSrcObject);
        //验证空值待拷贝容器调用方法处理逻辑
        checkNullTarget(testContainer, isFinal);
        //初始化容器
        String fieldName = field.getName();
        // Must run before the invocations below so the method writes into the same collection the
        // assertions read.
        initContainer(collection, field, isFinal);
        //如果支持空值，需要验证空值验证调用的处理逻辑；
        if (CollectionCreatorFactory.getInstance().get(mField.getType()).acceptNullValue())
            checkNullValue(collection,testContainer);
        // 构造参数
        Object[] param = Tools.getRandomParam(mMethod);
        try {
            System.out.println("    测试正常输入");
            // 测试空集合添加元素
            collection.clear();
            System.out.println("        测试" + fieldName + "为empty");
            mMethod.invoke(mSrcObject, param);
            // After one call on an empty collection exactly one element must be present, and the
            // next line requires it to be the very argument object (identity, not equals).
            Tools.assertTrue(collection.size() == 1);
            Tools.assertTrue(collection.iterator().next() == param[mIndexOfValue]);
            // 测试添加不同的元素

            System.out.println("        测试" + fieldName + "添加不同的元素");
            // The second call uses differentParams; a size of 2 requires the collection to keep
            // that value alongside the first element.
            Object[] differentParams = getDifferentParams(param);
            mMethod.invoke(mSrcObject, differentParams);
            Tools.assertTrue(collection.size() == 2);
            // 测试集合添加相同的元素
            IContainerCreator<Collection> creator = (IContainerCreator) CollectionCreatorFactory.getInstance().get(field.getType());
            boolean needReplace = false;
            TestContainer.ActionWhenExist replaceWhenExist = testContainer.replaceWhenExist();
            // DEFAULT defers to the collection creator, REPLACE forces replacement, and any other
            // setting expects the duplicate to be appended; e.g. with REPLACE the third call must
            // leave size 2, otherwise it must give size 3.
            if (replaceWhenExist == TestContainer.ActionWhenExist.DEFAULT) {
                needReplace = creator.replaceWhenExist();
            } else if (replaceWhenExist == TestContainer.ActionWhenExist.REPLACE) {
                needReplace = true;
            } else {
                needReplace = false;
            }
            if (needReplace) {
                //测试被替换的内容
                System.out.println("        测试" + fieldName + "添加相同的元素:已有的元素会被替换");
                // The same differentParams are passed again so the value matches the one already
                // stored.
                mMethod.invoke(mSrcObject, differentParams);
                Tools.assertTrue(collection.size() == 2);
            } else {
                //测试相同内容被追加进去
                System.out.println("        测试" + fieldName + "添加相同的元素:相同元素会被继续添加");
                mMethod.invoke(mSrcObject, differentParams);
                Tools.assertTrue(collection.size() == 3);
            }


        } catch (IllegalAccessException e) {
            e.printStackTrace();
            // Reflection failures are rethrown as UncleTestError so the test fails with the
            // cause's text.
            throw new UncleTestError(e.toString());
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            // getTargetException unwraps the exception thrown inside the tested method itself.
            throw new UncleTestError(String.valueOf(e.getTargetException()));
        }

    }

    @Override
    protected void invokeNullValueAndVerify(Collection collection, Object[] param) throws InvocationTargetException, IllegalAccessException{
        //添加一个null
        param[mIndexOfValue] = null;
        // A size of exactly 1 assumes the collection is empty on entry; the null must then be its
        // only element.
        mMethod.invoke(mSrcObject, param);
        Tools.assertTrue(collection.size() == 1);
        Tools.assertTrue(collection.iterator().next() == null);
    }


}
