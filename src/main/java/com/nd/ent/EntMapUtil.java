package com.nd.ent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Map helpers.
 */
public final class EntMapUtil {

    private EntMapUtil() {
    }

    /** A copy that cannot be changed; an empty map for null. */
    public static <K, V> Map<K, V> getUnmodifiableCopyMap(Map<K, V> map) {
        // Copying keeps later changes to the given map out of the result.
        return map == null ? Collections.<K, V>emptyMap() : Collections.unmodifiableMap(new HashMap<>(map));
    }

    /** The same entries; null and empty count as equal. */
    public static boolean mapEqual(Map<?, ?> a, Map<?, ?> b) {
        boolean aEmpty = a == null || a.isEmpty();
        boolean bEmpty = b == null || b.isEmpty();
        // Null and empty maps equal each other, but never equal a non-empty map.
        if (aEmpty || bEmpty) {
            return aEmpty && bEmpty;
        }
        return a.equals(b);
    }
}
