/*
 * Shared defaults for collection creators: replaceWhenExist() returns false, and acceptNullValue()
 * and acceptNullKey() both return true. Subclasses supply create() and may override a flag.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.collection;

import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collection;

public abstract class BaseCollectionCreator implements IContainerCreator<Collection> {
    public BaseCollectionCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * SetCreator overrides this to return true.
     */
    @Override
    public boolean replaceWhenExist() {
        return false;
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
