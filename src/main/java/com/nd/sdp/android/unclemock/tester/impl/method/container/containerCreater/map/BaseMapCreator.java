/*
 * Default for the map creators: every flag method answers true. A subclass that only implements
 * create therefore describes a map that replaces existing keys and takes null keys and values.
 * Subclasses override a flag where their map differs.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map;

import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public abstract class BaseMapCreator implements IContainerCreator<Map> {

    public BaseMapCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean replaceWhenExist() {
        return true;
    }

    @Override
    public boolean acceptNullValue() {
        return true;
    }

    @Override
    public boolean acceptNullKey() {
        return true;
    }
}
