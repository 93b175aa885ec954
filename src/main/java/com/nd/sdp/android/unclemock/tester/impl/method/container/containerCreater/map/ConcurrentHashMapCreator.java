/*
 * Supplies an empty ConcurrentHashMap and reports that it takes neither null keys nor null values,
 * since ConcurrentHashMap throws NullPointerException on either. Replacement of existing keys
 * stays true from the base class.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentHashMapCreator extends BaseMapCreator {

    public ConcurrentHashMapCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean acceptNullValue() {
        return false;
    }

    @Override
    public boolean acceptNullKey() {
        return false;
    }

    @Override
    public Map create() {
        return new ConcurrentHashMap();
    }

}
