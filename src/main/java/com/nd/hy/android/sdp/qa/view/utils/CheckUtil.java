package com.nd.hy.android.sdp.qa.view.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe list helpers.
 */
public final class CheckUtil {

    private CheckUtil() {
    }

    /**
     * @return a copy of the list, so later changes of the caller's list do not reach the holder; an empty list
     * for null
     */
    public static <T> List<T> checkAndCopyList(List<T> list) {
        // This is a shallow copy: the elements themselves are still shared with the caller.
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }
}
