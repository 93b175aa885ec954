/*
 * Creator for LinkedList: create() returns a new empty raw LinkedList each time, and every flag
 * comes from BaseCollectionCreator.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.collection;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Collection;
import java.util.LinkedList;

public class LinkedListCreator extends BaseCollectionCreator {
    public LinkedListCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection create() {
        return new LinkedList();
    }
}
