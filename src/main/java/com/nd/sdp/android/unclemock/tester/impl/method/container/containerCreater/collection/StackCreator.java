/*
 * Creator for Stack: create() returns a new empty raw Stack, and every flag is inherited from
 * BaseCollectionCreator.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.collection;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Collection;
import java.util.Stack;

public class StackCreator extends BaseCollectionCreator {
    public StackCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection create() {
        return new Stack();
    }
}
