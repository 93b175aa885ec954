/*
 * Checks that a clear-style method empties a map field. The method is called once on an
 * already-empty map and once after putRandomEntry has added one random entry, and the map must be
 * empty after each call. The method's arguments are random, and no @Key or @Value parameter is
 * needed.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.map;

import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tools.Tools;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * 验证clear方法: the map must be empty after the call, whether it was empty or not.
 */
public class MapClearAction extends AbstractMapAction {

    public MapClearAction() {
    }

    @Override
    public void test(TestContainer testContainer, TestMethodInfo methodInfo, Field field) {
        super.test(testContainer, methodInfo, field);
        boolean isFinal = checkFinalField();
        Map map = initMap(field, mSrcObject);
        checkNullTarget(testContainer, isFinal);
        initContainer(map, field, isFinal);
        Object[] param = Tools.getRandomParam(mMethod);
        try {
            System.out.println("    测试" + mField.getName() + "为empty");
            invoke(param);
            Tools.assertTrue(map.isEmpty());
            System.out.println("    测试" + mField.getName() + "不为empty");
            putRandomEntry(map);
            // This confirms the entry really went in, so the next empty-map assertion shows the
            // method removed something.
            Tools.assertTrue(!map.isEmpty());
            invoke(param);
            Tools.assertTrue(map.isEmpty());
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            throw new UncleTestError(e);
        }
    }

    private void invoke(Object[] param) throws InvocationTargetException, IllegalAccessException {
        // A method with no parameters is invoked without an argument array; otherwise the random
        // arguments are passed.
        if (param.length == 0) {
            mMethod.invoke(mSrcObject);
        } else {
            mMethod.invoke(mSrcObject, param);
        }
    }

    /**
     * Null values are not checked for clear.
     */
    @Override
    protected void invokeNullValueAndVerify(Map map, Object[] param) {
    }
}
