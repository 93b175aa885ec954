/*
 * Produces a new map from IMReflectUtils.createNoArgumentInstance and uses putAll to copy every
 * key and value reference into it. The key and value objects themselves are shared with the
 * source, not cloned.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.core.utils.IMReflectUtils;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

public class MapValueCloner implements IValueCloner {
    public MapValueCloner() {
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
        Map sourceMap = (Map) source;
        Map cloneMap = IMReflectUtils.createNoArgumentInstance(sourceMap);
        cloneMap.putAll(sourceMap);
        return cloneMap;
    }
}
