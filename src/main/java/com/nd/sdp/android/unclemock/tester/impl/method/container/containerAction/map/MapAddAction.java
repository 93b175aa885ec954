/*
 * Checks that a put-style method stores its @Key and @Value arguments in a map field. After
 * locating the parameters and preparing the map with the AbstractMapAction helpers, it runs
 * null-key and null-value checks when the field's registered creator accepts them. It then calls
 * the method three times: into an empty map, with a different key, and with the same key again,
 * checking the size and the stored value after each call. The same-key expectation follows
 * TestContainer.replaceWhenExist, and reflection failures become UncleTestError.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.map;

import com.nd.sdp.android.unclemock.annotations.Key;
import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.annotations.Value;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.MapCreatorFactory;
import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;
import com.nd.sdp.android.unclemock.tools.Tools;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * put()函数测试: the method must put its @Key / @Value arguments into the map.
 */
public class MapAddAction extends AbstractMapAction {

    public MapAddAction() {
    }

    @Override
    public void test(TestContainer testContainer, TestMethodInfo methodInfo, Field field) {
        super.test(testContainer, methodInfo, field);
        // Since methods with fewer than two parameters are rejected here, the one-parameter
        // fallback in findKeyIndex never applies, and @Key is in effect required.
        if (mMethod.getParameterTypes().length < 2) {
            throw new UncleTestError("参数数量异常：put操作必须有key和value");
        }
        findKeyIndex(Key.class, "put");
        mIndexOfValue = getIndex(mMethod.getParameterAnnotations(), Value.class);
        checkValueIndex(mIndexOfValue);
        checkSameIndex(mIndexOfKey, mIndexOfValue);

        // The order matters: initMap returns an emptied map, and initContainer then puts it in the
        // field (for a non-final field). The method under test writes into the same instance that
        // the assertions read.
        boolean isFinal = checkFinalField();
        Map map = initMap(field, mSrcObject);
        checkNullTarget(testContainer, isFinal);
        initContainer(map, field, isFinal);

        IContainerCreator<Map> creator = MapCreatorFactory.getInstance().get(mField.getType());
        if (creator != null && creator.acceptNullKey()) {
            // The map is emptied before each optional check so that entries left by an earlier
            // step cannot affect it.
            map.clear();
            checkNullKey(testContainer);
        }
        if (creator != null && creator.acceptNullValue()) {
            map.clear();
            checkNullValue(map, testContainer);
        }

        String fieldName = field.getName();
        // One random argument set is reused for all three calls, so later assertions can compare
        // against the very objects passed first.
        Object[] param = Tools.getRandomParam(mMethod);
        try {
            System.out.println("    测试正常输入");
            map.clear();
            System.out.println("        测试" + fieldName + "为empty");
            mMethod.invoke(mSrcObject, param);
            Tools.assertTrue(map.size() == 1);
            // The comparison is by identity: the map must hold the exact object passed as the
            // value, not an equal copy.
            Tools.assertTrue(map.get(param[mIndexOfKey]) == param[mIndexOfValue]);

            System.out.println("        测试" + fieldName + "添加不同的key");
            Object[] differentParams = getDifferentParams(param);
            mMethod.invoke(mSrcObject, differentParams);
            // A size of 2 requires getDifferentParams to supply a key that is not equal to the
            // first one.
            Tools.assertTrue(map.size() == 2);

            System.out.println("        测试" + fieldName + "添加相同的key");
            Object[] sameKey = getDifferentParams(param);
            // Fresh arguments but the first key, so the size must stay 2. With KEEP the first
            // value must survive; with any other setting the new value must replace it.
            sameKey[mIndexOfKey] = param[mIndexOfKey];
            mMethod.invoke(mSrcObject, sameKey);
            Tools.assertTrue(map.size() == 2);
            TestContainer.ActionWhenExist whenExist = testContainer.replaceWhenExist();
            if (whenExist == TestContainer.ActionWhenExist.KEEP) {
                Tools.assertTrue(map.get(param[mIndexOfKey]) == param[mIndexOfValue]);
            } else {
                Tools.assertTrue(map.get(param[mIndexOfKey]) == sameKey[mIndexOfValue]);
            }
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            // The exception is wrapped whole here, so the exception thrown inside the tested
            // method stays reachable as the cause.
            throw new UncleTestError(e);
        }
    }

    /** A null value is put like any other. */
    @Override
    protected void invokeNullValueAndVerify(Map map, Object[] param) throws InvocationTargetException, IllegalAccessException {
        map.clear();
        param[mIndexOfValue] = null;
        mMethod.invoke(mSrcObject, param);
        Tools.assertTrue(map.size() == 1);
        // containsKey is needed because get alone returns null for a missing key too. Note that
        // this overwrites the value slot in the caller's param array.
        Tools.assertTrue(map.containsKey(param[mIndexOfKey]) && map.get(param[mIndexOfKey]) == null);
    }
}
