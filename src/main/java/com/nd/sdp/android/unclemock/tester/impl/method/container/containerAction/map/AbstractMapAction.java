package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.map;

import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.AbstractAction;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.MapCreatorFactory;
import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.FieldTools;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * MapAction: the map counterpart of the collection actions.
 */
abstract class AbstractMapAction extends AbstractAction<Map> {

    AbstractMapAction() {
    }

    /**
     * Reuses the map already held by the field, or builds one from the factory for the field's
     * declared type. Either way it is returned empty.
     */
    Map initMap(Field field, Object srcObject) {
        // The map the field holds now, read by name; it is null when the field holds none.
        Map map = (Map) UncleMock.getValue(srcObject, field.getName());
        Class<?> mapType = field.getType();
        if (map == null) {
            // The factory is consulted only when the field is null. A type with no registered
            // creator leaves map null, so the error below is thrown.
            IContainerCreator<Map> creator = MapCreatorFactory.getInstance().get(mapType);
            map = creator == null ? null : creator.create();
        }
        if (map == null) {
            String simpleName = mapType.getSimpleName();
            throw new UncleTestError(String.format("无法识别的Map类型:%s,如果需要，请在测试之前调用以下方法：\n" +
                    "MapCreatorFactory.getInstance().register(%s,new BaseMapCreator(){   @override   public Map create() {\n        return new %s();\n   }})", simpleName, simpleName, simpleName));
        }
        // Cleared so every test starts from size zero, even when the field already held entries.
        map.clear();
        return map;
    }

    /** A random key and value of the field's generic types, put into the emptied map. */
    Object[] putRandomEntry(Map map) {
        // Cleared first, so afterwards the map holds exactly this one entry.
        map.clear();
        // The first type is taken as the key type and the last as the value type. For Map<String,
        // Integer> the key is a random String and the value a random Integer.
        Class[] types = FieldTools.getActualParamType(mField);
        Object key = ClassTools.getRandomValue(types[0]);
        Object value = ClassTools.getRandomValue(types[types.length - 1]);
        map.put(key, value);
        return new Object[]{key, value};
    }

    /**
     * A final field keeps its map, which is emptied; otherwise the new map is written into the
     * field, so the method under test and this test see the same instance.
     */
    void initContainer(Map container, Field field, boolean isFinal) {
        // A final field cannot be reassigned, so its own instance is reused and the map built by
        // initMap is not installed.
        if (isFinal) {
            container.clear();
        } else {
            UncleMock.setValue(mSrcObject, field.getName(), container);
        }
    }

    /** Finds the @Key parameter; with no @Key a method of one parameter takes it as the key. */
    void findKeyIndex(Class<? extends java.lang.annotation.Annotation> keyAnnotation, String action) {
        // A negative index means no parameter carries keyAnnotation.
        mIndexOfKey = getIndex(mMethod.getParameterAnnotations(), keyAnnotation);
        if (mIndexOfKey < 0) {
            // With one parameter there is only one candidate for the key. With more and no @Key
            // the key cannot be chosen, so the test stops.
            if (mMethod.getParameterTypes().length == 1) {
                mIndexOfKey = 0;
            } else {
                throw new UncleTestError("参数注解异常：" + action + "操作必须有key，请在参数前添加@Key");
            }
        }
    }
}
