/*
 * Null-safe emptiness checks: each overload treats a null reference the same as a list, map or
 * array with no elements, so callers need no separate null test.
 */
package nd.sdp.android.im.core.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Empty checks for lists, maps and arrays.
 */
public final class ArrayUtils {
    /**
     * Holds only static methods, so no instances are made.
     */
    private ArrayUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(long[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }
}
