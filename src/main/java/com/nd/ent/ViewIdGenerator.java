package com.nd.ent;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids for views made in code, outside the range aapt gives to resources (as View.generateViewId
 * does on newer platforms).
 */
public final class ViewIdGenerator {

    private static final AtomicInteger NEXT = new AtomicInteger(1);

    private ViewIdGenerator() {
    }

    public static int generateViewId() {
        for (; ; ) {
            int result = NEXT.get();
            int newValue = result + 1;
            // Keeps ids within 1 to 0x00FFFFFF. 0x00FFFFFF itself is still handed out before
            // wrapping to 1.
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            // Retries when another thread took the value first, so no id is handed out twice
            // before wrapping.
            if (NEXT.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
