/*
 * Shared base for the collection-method actions: it prepares the collection behind the tested
 * field before each subclass drives the method under test. initCollection reads the field's
 * current value, or builds one through CollectionCreatorFactory when it is null, and then empties
 * it. initContainer either keeps a final field's instance or writes the collection back into the
 * field, so later assertions on that collection see what the method did. Subclasses call these
 * after super.test and rely on the inherited mMethod, mField and mSrcObject.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.collection;

import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.AbstractAction;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.CollectionCreatorFactory;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.FieldTools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.util.Collection;

/**
 * CollectionAction
 */
abstract class AbstractCollectionAction extends AbstractAction<Collection> {

    AbstractCollectionAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void checkValueIndex(int indexOfValue) {
        // A negative index counts as no @Value parameter, and the error asks for @Value to be
        // added before the value argument.
        if (indexOfValue < 0) {
            throw new UncleTestError("请在对应的value参数前添加注解 @Value ");
        }
    }

    Collection initCollection(Field field, Object srcObject) {
        String fieldName = field.getName();
        Collection collection = (Collection) UncleMock.getValue(srcObject, fieldName);
        Class<?> collectionType = field.getType();
        // An existing instance is reused so the object under test and the assertions share it;
        // only a null field gets a new collection from the creator registered for the declared
        // type.
        if (collection == null) {
            //按照不同集合类型生产对应的 新集合
            collection = (Collection) CollectionCreatorFactory.getInstance().get(collectionType).create();
        }

        // A null result here means no collection could be built for the declared type; the message
        // shows how to register a creator for that type before testing.
        if(collection == null){
            String classSimpleName = collectionType.getSimpleName();
            throw new UncleTestError(String.format("无法识别的集合类型:%s,如果需要，请在测试之前调用以下方法：\n" +
                    "CollectionCreatorFactory.getInstance().register(%s,new BaseCollectionCreator(){   @override   public Collection create() {\n        return new %s();\n   }})", classSimpleName, classSimpleName, classSimpleName));
        }
        // Cleared in every case so each test starts from an empty collection.
        collection.clear();
        return collection;
    }

    Object createCollectionElement(Collection collection) {
        collection.clear();
        // The element type is the first generic argument of the tested field, e.g. String for a
        // List<String>; the collection was just cleared, so a caller that adds the returned value
        // gets a one-element collection.
        Class<?> elementType = FieldTools.getActualParamType(mField)[0];
        return ClassTools.getRandomValue(elementType);
    }

    void initContainer(Collection container, Field field, boolean isFinal) {
        //域为final时只清空原有容器，否则将容器赋值给该域
        if (isFinal) {
            container.clear();
        } else {
            // For a non-final field the prepared collection replaces the field's value, so the
            // method under test works on the same instance the test asserts on.
            UncleMock.setValue(mSrcObject, field.getName(), container);
        }
    }

}
