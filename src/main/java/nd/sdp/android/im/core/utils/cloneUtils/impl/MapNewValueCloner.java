/*
 * Produces a new map from IMReflectUtils.createNoArgumentInstance and copies every entry. Keys are
 * reused as they are, while each value is cloned through the factory's deep table, so nested
 * lists, maps and objects are copied recursively.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import nd.sdp.android.im.core.utils.IMReflectUtils;
import nd.sdp.android.im.core.utils.cloneUtils.ValueClonerFactory;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

public class MapNewValueCloner implements IValueCloner {
    public MapNewValueCloner() {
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
        Set<Map.Entry> set = sourceMap.entrySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) iterator.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            // The cloner is chosen per value, so a map mixing Strings and Lists gets
            // DefaultValueCloner for the former and ListNewValueCloner for the latter.
            IValueCloner cloner = ValueClonerFactory.INSTANCE.getCloner(value, true);
            Object cloneValue = cloner.clone(value);
            // An entry whose cloned value is null is left out entirely, so the copy can have fewer
            // keys than the source.
            if (cloneValue != null) {
                cloneMap.put(key, cloneValue);
            }
        }
        return cloneMap;
    }
}
