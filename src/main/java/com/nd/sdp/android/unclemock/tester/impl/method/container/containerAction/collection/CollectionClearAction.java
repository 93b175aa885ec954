/*
 * Tests a clear-style method on a collection field: after the shared setup it calls the method on
 * an empty collection and again after adding one random element, and both times the collection
 * must end up empty.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.collection;

import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

/**
 * 验证clear方法
 */
public class CollectionClearAction extends AbstractCollectionAction {
    public CollectionClearAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void test(TestContainer testContainer, TestMethodInfo testMethodInfo, Field field) {
        super.test(testContainer, testMethodInfo, field);
        boolean isFinal = checkFinalField();
        //构建Collection实例
        Collection collection = initCollection(field, mSrcObject);
        //验证目标实例是否为null
        checkNullTarget(testContainer, isFinal);
        // 初始化容器
        initContainer(collection, field, isFinal);
        // 构造参数
        Object[] param = Tools.getRandomParam(mMethod);
        try {
            System.out.println("    测试" + mField.getName() + "为empty");
            // Parameterless methods are invoked without an argument array; others get the random
            // arguments, which the assertions do not look at.
            if(param.length == 0){
                mMethod.invoke(mSrcObject);
            }else {
                mMethod.invoke(mSrcObject, param);
            }
            Tools.assertTrue(collection.isEmpty());
            //添加元素之后再次尝试
            System.out.println("    测试" + mField.getName() + "不为empty");
            // createCollectionElement clears first and builds a value of the field's generic
            // element type, so the collection holds exactly this one element before the second
            // call.
            Object ele = createCollectionElement(collection);
            collection.add(ele);
            // Confirms the element went in, so the following empty check shows the method removed
            // it.
            Tools.assertTrue(!collection.isEmpty());
            if(param.length == 0){
                mMethod.invoke(mSrcObject);
            }else {
                mMethod.invoke(mSrcObject, param);
            }
            Tools.assertTrue(collection.isEmpty());
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            // The InvocationTargetException is passed whole rather than by its message.
            throw new UncleTestError(e);
        }
    }

    /**
     * Left empty: test never calls checkNullValue, so no null-value step runs for clear.
     */
    @Override
    protected void invokeNullValueAndVerify(Collection collection, Object[] param) throws InvocationTargetException, IllegalAccessException{

    }

}
