/*
 * Checks that a get-style method returns the value stored under a key in the map field, and null
 * for another key. The key position comes from findKeyIndex. The map is emptied and placed in the
 * field first, and an optional null-key check runs when the field's registered creator accepts
 * null keys.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.map;

import com.nd.sdp.android.unclemock.annotations.Key;
import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.MapCreatorFactory;
import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;
import com.nd.sdp.android.unclemock.tools.Tools;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * get()函数测试: the value stored under the key, null for another key.
 */
public class MapGetAction extends AbstractMapAction {

    public MapGetAction() {
    }

    @Override
    public void test(TestContainer testContainer, TestMethodInfo methodInfo, Field field) {
        super.test(testContainer, methodInfo, field);
        if (mMethod.getParameterTypes().length < 1) {
            // A key argument is needed. findKeyIndex then takes a lone parameter as the key, or
            // otherwise requires @Key.
            throw new UncleTestError("参数数量异常：get操作必须有key");
        }
        findKeyIndex(Key.class, "get");
        boolean isFinal = checkFinalField();
        Map map = initMap(field, mSrcObject);
        checkNullTarget(testContainer, isFinal);
        initContainer(map, field, isFinal);

        IContainerCreator<Map> creator = MapCreatorFactory.getInstance().get(mField.getType());
        if (creator != null && creator.acceptNullKey()) {
            map.clear();
            checkNullKey(testContainer);
        }
        try {
            System.out.println("    测试正常输入");
            Object[] entry = putRandomEntry(map);
            Object[] param = Tools.getRandomParam(mMethod);
            // The random arguments get the stored key object in the key slot, so the lookup hits
            // the entry just put.
            param[mIndexOfKey] = entry[0];
            // The comparison is by identity: the method must return the exact value object put by
            // putRandomEntry.
            Tools.assertTrue(mMethod.invoke(mSrcObject, param) == entry[1]);
            Object[] other = getDifferentParams(param);
            // For a key not in the one-entry map the method must return null, not a default value.
            Tools.assertTrue(mMethod.invoke(mSrcObject, other) == null);
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            throw new UncleTestError(e);
        }
    }

    /**
     * Null values are not checked for get.
     */
    @Override
    protected void invokeNullValueAndVerify(Map map, Object[] param) {
    }
}
