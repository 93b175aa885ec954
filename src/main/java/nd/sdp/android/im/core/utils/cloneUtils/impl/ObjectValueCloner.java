/*
 * Shallow fallback for values with no specific category: it returns the same reference, so the
 * copied field points to the source's object.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

public class ObjectValueCloner implements IValueCloner {
    public ObjectValueCloner() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object clone(@NonNull Object value) {
        return value;
    }
}
