/*
 * Supplies a new empty IdentityHashMap, which compares keys by reference rather than equals, so
 * two equal but distinct keys are stored apart; null keys and values stay accepted.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map;

import com.nd.sdp.imapp.fix.Hack;

import java.util.IdentityHashMap;
import java.util.Map;

public class IdentityHashMapCreator extends BaseMapCreator {

    public IdentityHashMapCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Map create() {
        return new IdentityHashMap();
    }
}
