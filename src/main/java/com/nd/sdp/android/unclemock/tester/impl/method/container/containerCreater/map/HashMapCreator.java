/*
 * Supplies a new empty HashMap; all three flags stay true from the base class, which matches
 * HashMap's acceptance of a null key and null values.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class HashMapCreator extends BaseMapCreator {

    public HashMapCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Map create() {
        return new HashMap();
    }

}
