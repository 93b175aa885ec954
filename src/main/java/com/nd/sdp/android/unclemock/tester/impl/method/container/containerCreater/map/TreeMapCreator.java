/*
 * Supplies a new empty TreeMap in natural key order. It reports null keys as rejected, since
 * natural ordering cannot compare a null key, while null values stay accepted from the base class.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.TreeMap;

public class TreeMapCreator extends BaseMapCreator {

    public TreeMapCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean acceptNullKey() {
        return false;
    }

    @Override
    public Map create() {
        return new TreeMap();
    }

}
