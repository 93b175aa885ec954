/*
 * Compares two lists in order, element by element, while subclasses decide item equality through
 * the two-argument isEqual.
 */
package com.nd.sdp.android.ele.banner.util;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public abstract class ListComparator<T> {

    public ListComparator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isEqual(@NonNull List<T> data1, @NonNull List<T> data2) {
        // Lists of different sizes are unequal without any items being compared.
        if ((data1.isEmpty() && !data2.isEmpty()) || (!data1.isEmpty() && data2.isEmpty())
            || data1.size() != data2.size()) {
            return false;
        }

        // Items are paired by index, so [a,b] against [b,a] is unequal even though the items
        // match.
        for (int i = 0; i < data1.size(); i++) {
            if (!isEqual(data1.get(i), data2.get(i))) {
                return false;
            }
        }

        return true;
    }

    public abstract boolean isEqual(T t1, T t2);
}
