/*
 * Produces a new set from IMReflectUtils.createNoArgumentInstance and uses addAll to copy the
 * source's element references into it. The elements are shared with the source, not cloned.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Set;

import nd.sdp.android.im.core.utils.IMReflectUtils;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

public class SetValueCloner implements IValueCloner {
    public SetValueCloner() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object clone(@NonNull Object source) {
        if (source == null) {
            return null;
        }
        Set sourceSet = (Set) source;
        Set cloneSet = IMReflectUtils.createNoArgumentInstance(sourceSet);
        cloneSet.addAll(sourceSet);
        return cloneSet;
    }
}
