/*
 * Answers requests for the plain Map type with a new empty HashMap, so the base class flags for
 * null keys, null values and replacement all hold unchanged.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * Mock creator for Map type
 */
public class MapCreator extends BaseMapCreator {

    public MapCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Map create() {
        return new HashMap();
    }

}
