/*
 * Creator for Vector: create() returns a new empty raw Vector, and every flag is inherited from
 * BaseCollectionCreator.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.collection;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Collection;
import java.util.Vector;

public class VectorCreator extends BaseCollectionCreator {
    public VectorCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection create() {
        return new Vector();
    }


}
