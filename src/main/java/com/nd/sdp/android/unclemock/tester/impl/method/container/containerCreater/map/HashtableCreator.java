package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Hashtable;
import java.util.Map;

public class HashtableCreator extends BaseMapCreator {

    public HashtableCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Hashtable rejects a null value with NullPointerException. It rejects a null key the same
     * way.
     */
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
        return new Hashtable();
    }

}
