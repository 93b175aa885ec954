/*
 * Produces a new list from IMReflectUtils.createNoArgumentInstance and fills it with a clone of
 * each element in iteration order, choosing each element's cloner from the factory's deep table.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.IMReflectUtils;
import nd.sdp.android.im.core.utils.cloneUtils.ValueClonerFactory;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

public class ListNewValueCloner implements IValueCloner {
    public ListNewValueCloner() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object clone(Object source) {
        if (source == null) {
            return null;
        }
        List sourceList = (List) source;
        List targetList = IMReflectUtils.createNoArgumentInstance(sourceList);
        for (Object item : sourceList) {
            IValueCloner cloner = ValueClonerFactory.INSTANCE.getCloner(item, true);
            Object clonedItem = cloner.clone(item);
            // A null clone result is dropped rather than added, so the copy can be shorter than
            // the source. For example, if [a, b] gives a clone of a and null for b, the result is
            // [a'].
            if (clonedItem != null) {
                targetList.add(clonedItem);
            }
        }
        return targetList;
    }
}
