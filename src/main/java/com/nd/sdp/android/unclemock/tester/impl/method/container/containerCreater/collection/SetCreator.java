/*
 * Creator for the Set interface: create() returns a new empty HashSet. It is alone among these
 * collection creators in making replaceWhenExist() return true.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.collection;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Collection;
import java.util.HashSet;

public class SetCreator extends BaseCollectionCreator {
    public SetCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection create() {
        return new HashSet();
    }

    @Override
    public boolean replaceWhenExist() {
        return true;
    }
}
