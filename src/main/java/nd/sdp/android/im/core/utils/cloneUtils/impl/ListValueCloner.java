/*
 * Produces a new list from IMReflectUtils.createNoArgumentInstance and uses addAll to copy the
 * source's element references into it in iteration order. The elements themselves are shared with
 * the source, not cloned.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.IMReflectUtils;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

public class ListValueCloner implements IValueCloner {

    public ListValueCloner() {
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
        targetList.addAll(sourceList);
        return targetList;
    }
}
