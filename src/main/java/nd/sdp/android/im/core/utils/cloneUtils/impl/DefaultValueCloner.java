/*
 * Returns the value itself, so a copied Number or String field shares the same instance as its
 * source.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

public class DefaultValueCloner implements IValueCloner {
    public DefaultValueCloner() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object clone(Object source) {
        return source;
    }
}
