/*
 * Creator registered for the List interface. Because an interface cannot be instantiated, create()
 * returns a new empty ArrayList.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.collection;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collection;

public class ListCreator extends BaseCollectionCreator {
    public ListCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection create() {
        return new ArrayList();
    }
}
