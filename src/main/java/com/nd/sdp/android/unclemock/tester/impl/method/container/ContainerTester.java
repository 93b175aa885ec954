/*
 * Dispatches a TestContainer check to an action tester chosen by the annotated field's type and
 * the requested action. Two static tables map each TestAction to a tester, one for
 * Collection-typed fields and one for map fields; only the map table has a GET entry. test reads
 * the field name from the annotation and rejects an empty one. It looks the field up on the spied
 * source and sends the annotation, method info and Field to the matching tester. The action
 * objects are built once and reused, so each call overwrites whatever state the shared object
 * holds.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container;

import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.collection.CollectionAddAction;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.collection.CollectionClearAction;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.collection.CollectionContainsAction;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.collection.CollectionRemoveAction;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.map.MapAddAction;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.map.MapClearAction;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.map.MapContainsAction;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.map.MapGetAction;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.map.MapRemoveAction;
import com.nd.sdp.android.unclemock.tester.interfaces.IAnnotationTester;
import com.nd.sdp.android.unclemock.tester.interfaces.IContainerActionTester;
import com.nd.sdp.android.unclemock.tools.FieldTools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;

public class ContainerTester implements IAnnotationTester<TestContainer, TestMethodInfo> {
    /**
     * Action testers used when the field type is not a Collection; filled once in the static
     * block.
     */
    private static HashMap<TestContainer.TestAction, IContainerActionTester> mMapTester;
    /**
     * Action testers used when the field type is a Collection or a subtype of one.
     */
    private static HashMap<TestContainer.TestAction, IContainerActionTester> mCollectionTester;

    static {
        mMapTester = new HashMap<>();
        mMapTester.put(TestContainer.TestAction.ADD, new MapAddAction());
        mMapTester.put(TestContainer.TestAction.REMOVE, new MapRemoveAction());
        mMapTester.put(TestContainer.TestAction.CLEAR, new MapClearAction());
        mMapTester.put(TestContainer.TestAction.CONTAINS, new MapContainsAction());
        mMapTester.put(TestContainer.TestAction.GET, new MapGetAction());

        mCollectionTester = new HashMap<>();
        mCollectionTester.put(TestContainer.TestAction.ADD, new CollectionAddAction());
        mCollectionTester.put(TestContainer.TestAction.REMOVE, new CollectionRemoveAction());
        mCollectionTester.put(TestContainer.TestAction.CLEAR, new CollectionClearAction());
        mCollectionTester.put(TestContainer.TestAction.CONTAINS, new CollectionContainsAction());
    }

    public ContainerTester() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 校验Container
     * @param testContainer TestContainer注解
     * @param methodInfo    需要进行校验的方法信息
     * @return              总是返回null
     */
    @Override
    public Object test(TestContainer testContainer, TestMethodInfo methodInfo) {
        String field = testContainer.field();
        if (MockUtils.isEmpty(field)) {
            throw new UncleTestError("未指定成员变量");
        }

        Class collection = Collection.class;
        Object src = methodInfo.getSpiedSrc();
        Field mField = FieldTools.getField(src, field);
        Class fieldType = mField.getType();
        // A field whose type is assignable to Collection, for example a List or Set, goes to the
        // collection table; every other type is treated as a map.
        if (collection.isAssignableFrom(fieldType)) {
            mCollectionTester.get(testContainer.action()).test(testContainer, methodInfo, mField);
        }else {
            mMapTester.get(testContainer.action()).test(testContainer, methodInfo, mField);
        }

        return null;
    }
}
