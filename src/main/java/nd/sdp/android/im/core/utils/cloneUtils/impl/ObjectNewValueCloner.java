/*
 * Deep fallback for values with no specific category. It hands the value to
 * ObjectCloner.partialClone, which builds a new instance and copies only the fields that the
 * class's annotations select, recursing into those fields.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.cloneUtils.ObjectCloner;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

public class ObjectNewValueCloner implements IValueCloner {
    public ObjectNewValueCloner() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object clone(@NonNull Object source) {
        return ObjectCloner.partialClone(source);
    }
}
