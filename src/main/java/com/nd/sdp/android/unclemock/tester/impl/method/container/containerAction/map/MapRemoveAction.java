/*
 * Checks a map-removal method, called by reflection as mMethod on mSrcObject, against the map held
 * in the tested field. test() first validates the parameters and the @Key/@Value positions, then
 * runs the null-target and set-up steps. After that it runs an optional null-key check, a
 * null-value check, and normal-input checks that seed one entry and assert which calls leave it in
 * place. The helpers place their arguments using mIndexOfKey and mIndexOfValue.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.map;

import com.nd.sdp.android.unclemock.annotations.Key;
import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.annotations.Value;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.MapCreatorFactory;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.FieldTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * remove()函数测试
 */
public class MapRemoveAction extends AbstractMapAction {
    public MapRemoveAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void test(TestContainer testContainer, TestMethodInfo methodInfo, Field field) {
        // Must come first, because everything below reads mMethod, mSrcObject and mField, and this
        // class never assigns any of them.
        super.test(testContainer, methodInfo, field);
        //检查参数个数与注解
        Class<?>[] paramClsTypes = mMethod.getParameterTypes();
        int paramLen = paramClsTypes.length;
        // A method with no parameters has nothing to remove by, so it is rejected before its
        // annotations are read.
        if (paramLen < 1) {
            throw new UncleTestError("参数数量异常：remove操作必须有key或者value");
        }

        Annotation[][] annotations = mMethod.getParameterAnnotations();
        mIndexOfKey = getIndex(annotations, Key.class);
        mIndexOfValue = getIndex(annotations, Value.class);
        // A negative index means no @Key was found. For example, remove(Object k) with one plain
        // parameter is treated as having its key at index 0, while a two-parameter method without
        // @Key is rejected.
        if (mIndexOfKey < 0) {
            if (paramLen > 1) {
                throw new UncleTestError("参数注解异常：remove操作必须有key，请在参数前添加@Key");
            } else {
                //若只有一个参数则默认该参数为key
                mIndexOfKey = 0;
            }
        }
        checkSameIndex(mIndexOfKey, mIndexOfValue);

        //检查是否为final
        boolean isFinalField = checkFinalField();
        //初始化集合
        Map map = initMap(field, mSrcObject);
        //空目标测试
        checkNullTarget(testContainer, isFinalField);
        //初始化容器
        initContainer(map, field, isFinalField);

        String keyName = mMethod.getName();
        // A @Value parameter selects the key-and-value form, in which the entry must be removed
        // only when both arguments match.
        if (mIndexOfValue >= 0) { //存在value参数，则使用一对key&&value进行测试
            //若能接受空key，则进行空key测试
            if (MapCreatorFactory.getInstance().get(mField.getType()).acceptNullKey()) {
                // Skipped when the creator registered for the field's declared type reports that
                // it does not accept null keys.
                checkNullKey(testContainer);
            }

            //清空集合
            map.clear();
            //空值value测试
            checkNullValue(map, testContainer);

            //正常key&&value测试
            checkNormalKeyAndValue(map, keyName);
        } else { //不存在value参数，则使用key进行测试
            //清空集合
            map.clear();
            //若能接受空key，则进行测试
            if (MapCreatorFactory.getInstance().get(mField.getType()).acceptNullKey()) {
                //空key测试
                checkNullKey(testContainer);
            }
            //正常key测试
            checkNormalKey(map, keyName);
        }
    }

    /**
     * 正常value测试，测试方法：随机生成一对<Key,Value>值，进行四次remove，分别是错误的key和value，正确的key，正确的value，正确的key和value
     *
     * @param map 待测map对象
     */
    private void checkNormalKeyAndValue(Map map, String keyName) {
        System.out.println("    测试正常输入");

        //正常值test
        Object[] param = initValue(map, keyName);
        Object key = param[mIndexOfKey];
        Object value = param[mIndexOfValue];

        // Both slots start out different from the seeded entry, so this first call must leave the
        // entry present.
        Object invokeParam[] = getDifferentParams(param);
        try {
            //测试错误key
            Object random = invokeParam[mIndexOfKey];
            mMethod.invoke(mSrcObject, invokeParam);
            Tools.assertTrue(map.containsKey(key));
            Tools.assertTrue(map.containsValue(value));

            //测试错误value
            invokeParam[mIndexOfKey] = param[mIndexOfKey];
            // Real key with a differing value: the entry must survive this call.
            mMethod.invoke(mSrcObject, invokeParam);
            Tools.assertTrue(map.containsKey(key));
            Tools.assertTrue(map.containsValue(value));

            //测试正确value
            invokeParam[mIndexOfKey] = random;
            invokeParam[mIndexOfValue] = value;
            mMethod.invoke(mSrcObject, invokeParam);
            Tools.assertTrue(map.containsKey(key));
            Tools.assertTrue(map.containsValue(value));

            //测试正确key
            invokeParam[mIndexOfKey] = key;
            // Both slots now hold the real key and the real value, so this call must remove the
            // entry.
            mMethod.invoke(mSrcObject, invokeParam);
            Tools.assertTrue(!map.containsKey(key));
            Tools.assertTrue(!map.containsValue(value));
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            // Reports the exception thrown inside the tested method rather than the reflection
            // wrapper around it.
            throw new UncleTestError(e.getTargetException().getMessage());
        }
    }

    /**
     * 正常key测试，测试方法：随机生成一个key，进行两次remove，分别是错误key，正确key
     *
     * @param map 待测map
     */
    private void checkNormalKey(Map map, String keyName) {
        System.out.println("    测试正常输入");

        Object[] param = initValue(map, keyName);
        Object key = param[mIndexOfKey];

        //两次调用，第一次错误key，第二次正确key
        Object[] differentParam = getDifferentParams(param);
        try {
            // The first call uses a differing key and must leave the seeded key in place. The
            // second call restores the real key and must remove it.
            mMethod.invoke(mSrcObject, differentParam);
            Tools.assertTrue(map.containsKey(key));

            differentParam[mIndexOfKey] = key;
            mMethod.invoke(mSrcObject, differentParam);
            Tools.assertTrue(!map.containsKey(key));
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            throw new UncleTestError(e.getTargetException().getMessage());
        }
    }

    /**
     * 初始化测试数据，测试方法：随机生成一组数据，并将key,value放入集合，返回这组数据为参数
     *
     * @param map 待测map对象
     */
    private Object[] initValue(Map map, String keyName) {
        //清空map集合
        map.clear();
        //获取参数数组
        Object[] param = Tools.getRandomParam(mMethod);
        Object key = param[mIndexOfKey];
        Object value;
        if (mIndexOfValue > -1) {
            value = param[mIndexOfValue];
        } else {
            // A key-only method has no value argument, so the value is a random instance of the
            // last class that getActualParamType returns for the field.
            Class[] cs = FieldTools.getActualParamType(mField);
            value = ClassTools.getRandomValue(cs[cs.length - 1]);
        }
        //放入map
        map.put(key, value);
        //判断数据
        Tools.assertTrue(map.containsKey(key));
        // Confirms the seed is present before any remove, so a later failure points at the method
        // under test.
        Tools.assertTrue(map.containsValue(value));

        return param;
    }

    /**
     * 空值测试，测试方法：将一对<Key,Value>放入集合，给value赋空值进行一次remove，集合应保持不变
     */
    @Override
    protected void invokeNullValueAndVerify(Map map, Object param[]) throws InvocationTargetException, IllegalAccessException {
        //清空集合
        map.clear();
        map.put(param[mIndexOfKey], param[mIndexOfValue]);
        Tools.assertTrue(map.size() == 1);

        // Changes the caller's array in place. The null value must not match the seeded pair, so
        // the size stays 1.
        param[mIndexOfValue] = null;
        mMethod.invoke(mSrcObject, param);
        Tools.assertTrue(map.size() == 1);
    }
}
