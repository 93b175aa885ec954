/*
 * Produces a new set from IMReflectUtils.createNoArgumentInstance and adds a clone of each
 * element, choosing each element's cloner from the factory's deep table. Null clone results are
 * skipped, and clones that compare equal collapse into a single entry.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Set;

import nd.sdp.android.im.core.utils.IMReflectUtils;
import nd.sdp.android.im.core.utils.cloneUtils.ValueClonerFactory;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

public class SetNewValueCloner implements IValueCloner {
    public SetNewValueCloner() {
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
        // Iterates over a toArray snapshot of the set instead of the set itself.
        Object[] array = sourceSet.toArray();
        for (Object element : array) {
            IValueCloner cloner = ValueClonerFactory.INSTANCE.getCloner(element, true);
            Object cloneElement = cloner.clone(element);
            if (cloneElement != null) {
                cloneSet.add(cloneElement);
            }
        }
        return cloneSet;
    }
}
