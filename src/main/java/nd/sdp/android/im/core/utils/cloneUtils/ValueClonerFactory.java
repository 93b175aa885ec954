/*
 * Singleton that picks an IValueCloner for a value. It keeps two tables keyed by class name: one
 * whose cloners copy containers shallowly, and one whose cloners also clone each element.
 * resolveCloneKey reduces a runtime class to a category (List, Map, Set, Number, array, or the
 * class itself) and memoizes the result in classMapping. Any category missing from the chosen
 * table falls back to the table's "default" entry.
 */
package nd.sdp.android.im.core.utils.cloneUtils;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nd.sdp.android.im.core.utils.cloneUtils.impl.ArrayNewValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.ArrayValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.DefaultValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.ListNewValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.ListValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.MapNewValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.MapValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.ObjectNewValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.ObjectValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.SetNewValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.SetValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

public enum ValueClonerFactory {
    INSTANCE;

    /**
     * Builds both lookup tables and the class-category cache once, when the single INSTANCE is
     * created.
     */
    private ValueClonerFactory() {
        initValueCloners();
        initNewValueCloners();
        classMapping = new HashMap<>();
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Shallow table: container cloners here copy element references without cloning the elements.
     */
    private Map<String, IValueCloner> valueCloners;
    /**
     * Deep table: container cloners here clone every element through this factory again, and the
     * object fallback does a partial field clone.
     */
    private Map<String, IValueCloner> newValueCloners;

    /**
     * Memo from a runtime class to the category class used as the table key; it grows by one entry
     * per new class seen.
     */
    private Map<Class, Class> classMapping;

    /**
     * Number and String map to a cloner that returns the same instance. java.lang.reflect.Array's
     * name serves as the single key for every array type.
     */
    private void initValueCloners() {
        valueCloners = new HashMap<>();

        DefaultValueCloner defaultValueCloner = new DefaultValueCloner();
        valueCloners.put(Number.class.getName(), defaultValueCloner);
        valueCloners.put(String.class.getName(), defaultValueCloner);

        valueCloners.put(Array.class.getName(), new ArrayValueCloner());
        valueCloners.put(List.class.getName(), new ListValueCloner());
        valueCloners.put(Map.class.getName(), new MapValueCloner());
        valueCloners.put(Set.class.getName(), new SetValueCloner());

        valueCloners.put("default" , new ObjectValueCloner());
    }

    private void initNewValueCloners() {
        newValueCloners = new HashMap<>();

        DefaultValueCloner defaultValueCloner = new DefaultValueCloner();
        newValueCloners.put(Number.class.getName(), defaultValueCloner);
        newValueCloners.put(String.class.getName(), defaultValueCloner);

        newValueCloners.put(Array.class.getName(), new ArrayNewValueCloner());
        newValueCloners.put(List.class.getName(), new ListNewValueCloner());
        newValueCloners.put(Map.class.getName(), new MapNewValueCloner());
        newValueCloners.put(Set.class.getName(), new SetNewValueCloner());

        newValueCloners.put("default" , new ObjectNewValueCloner());
    }

    /**
     * The value must be non-null, since resolveCloneKey calls getClass() on it. For example, an
     * ArrayList with newClone false resolves to List and gets ListValueCloner. A Date resolves to
     * Date, which has no entry, so it gets "default": ObjectValueCloner when shallow,
     * ObjectNewValueCloner when deep.
     */
    public IValueCloner getCloner(@NonNull Object value, boolean newClone) {
        Map<String, IValueCloner> valueClonerMap = newClone ? newValueCloners : valueCloners;
        IValueCloner cloner = valueClonerMap.get(resolveCloneKey(value).getName());
        if (cloner == null) {
            cloner = valueClonerMap.get("default");
        }
        return cloner;
    }

    /**
     * The checks run in order, so a class that is both a List and a Set resolves to List. For
     * example, Integer resolves to Number, int[] resolves to Array, and Boolean falls to the else
     * branch as Boolean itself. String also falls to that branch, and its name then matches the
     * String key.
     */
    private Class resolveCloneKey(Object object) {
        Class key = object.getClass();
        Class value = classMapping.get(key);
        if (value == null) {
            if (object instanceof List) {
                value = List.class;
            } else if (object instanceof Map) {
                value = Map.class;
            } else if (object instanceof Set) {
                value = Set.class;
            } else if (object instanceof Number) {
                value = Number.class;
            } else if (key.isArray()) {
                value = Array.class;
            } else  {
                value = key;
            }
            classMapping.put(key, value);
        }
        return value;
    }
}
