/*
 * Holds one shared registry that maps collection classes to creators, keyed by Class, and each
 * creator produces a fresh empty instance. Interface keys map to concrete types: List gives an
 * ArrayList and Set gives a HashSet.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater;

import com.nd.sdp.android.unclemock.common.BaseFactory;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.collection.ArrayListCreator;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.collection.LinkedListCreator;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.collection.ListCreator;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.collection.SetCreator;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.collection.StackCreator;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.collection.VectorCreator;
import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

public class CollectionCreatorFactory extends BaseFactory<Class, IContainerCreator<Collection>> {
    /**
     * Built eagerly when the class loads, and the private constructor keeps this the only instance
     * that getInstance() returns.
     */
    private static CollectionCreatorFactory mInstance = new CollectionCreatorFactory();

    private CollectionCreatorFactory() {
        // Only these six classes are registered. Each creator object is created once and shared by
        // every lookup of its class.
        register(List.class, new ListCreator());
        register(ArrayList.class, new ArrayListCreator());
        register(LinkedList.class, new LinkedListCreator());
        register(Set.class, new SetCreator());
        register(Stack.class, new StackCreator());
        register(Vector.class, new VectorCreator());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CollectionCreatorFactory getInstance() {
        return mInstance;
    }
}
