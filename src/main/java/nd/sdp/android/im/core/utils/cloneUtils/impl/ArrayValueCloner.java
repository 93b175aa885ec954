/*
 * Copies an array into a new one of the same component type and length, so the result is a
 * distinct array whose slots hold the same element references.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Array;

import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

public class ArrayValueCloner implements IValueCloner {
    public ArrayValueCloner() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object clone(@NonNull Object source) {
        if (null == source) {
            return null;
        }
        Class clazz = source.getClass().getComponentType();
        int length = Array.getLength(source);
        // Building from getComponentType rather than Object[] means primitive arrays such as int[]
        // stay primitive, and the Array.set calls below accept the boxed values that Array.get
        // returns.
        Object item = Array.newInstance(clazz, length);
        for (int i = 0; i < length; i++) {
            Array.set(item, i, Array.get(source, i));
        }
        return item;
    }
}
