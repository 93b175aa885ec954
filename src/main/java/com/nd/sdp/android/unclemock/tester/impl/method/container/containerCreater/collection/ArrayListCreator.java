/*
 * Creator for ArrayList: each create() call returns a new empty raw ArrayList, and all flags are
 * inherited from BaseCollectionCreator.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.collection;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collection;

public class ArrayListCreator extends BaseCollectionCreator {
    public ArrayListCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection create() {
        return new ArrayList();
    }
}
