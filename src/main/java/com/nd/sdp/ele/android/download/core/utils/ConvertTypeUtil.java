package com.nd.sdp.ele.android.download.core.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts task ids between the list form of the Java API and the array form of the binder
 * interface.
 */
public class ConvertTypeUtil {

    public ConvertTypeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Wraps the single id for the binder's array form.
     */
    public static long[] convertType(long id) {
        return new long[]{id};
    }

    /**
     * A null list gives an empty array; null elements are skipped.
     */
    public static long[] convertType(List<Long> ids) {
        if (ids == null) {
            return new long[0];
        }
        // Non-null ids are gathered first so the array is sized exactly. Example: [1, null, 3]
        // gives {1, 3}.
        List<Long> values = new ArrayList<>(ids.size());
        for (Long id : ids) {
            if (id != null) {
                values.add(id);
            }
        }
        long[] result = new long[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }

    /**
     * Never returns null; a null array gives an empty list.
     */
    public static List<Long> convertType(long[] ids) {
        List<Long> result = new ArrayList<>();
        if (ids != null) {
            for (long id : ids) {
                result.add(id);
            }
        }
        return result;
    }
}
