/*
 * Makes a new array with the same component type and length, then clones each element through the
 * factory's deep table, so nested containers and objects are cloned recursively.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Array;

import nd.sdp.android.im.core.utils.cloneUtils.ValueClonerFactory;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

public class ArrayNewValueCloner implements IValueCloner {
    public ArrayNewValueCloner() {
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
        // Using the component type keeps an int[] as an int[].
        Object item = Array.newInstance(clazz, length);
        for (int i = 0; i < length; i++) {
            Object itemSub = Array.get(source, i);
            // For a primitive array, Array.get boxes each element; an Integer resolves to Number,
            // DefaultValueCloner returns that same box, and Array.set unboxes it back.
            IValueCloner cloner = ValueClonerFactory.INSTANCE.getCloner(itemSub, true);
            Array.set(item, i, cloner.clone(itemSub));
        }
        return item;
    }
}
