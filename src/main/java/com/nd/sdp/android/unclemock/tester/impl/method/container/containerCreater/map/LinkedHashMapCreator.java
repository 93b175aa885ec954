/*
 * Supplies a new empty LinkedHashMap, which keeps insertion order and takes null keys and values,
 * so the base class flags, all true, are left unchanged.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map;

import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkedHashMapCreator extends BaseMapCreator {
    public LinkedHashMapCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Map create() {
        return new LinkedHashMap();
    }

}
