/*
 * Maps the sort codes 1 and 2 to a name comparator and a time comparator.
 */
package com.nd.android.sdp.netdisk.ui.enunn;

import com.nd.android.sdp.netdisk.ui.comparator.NameComparator;
import com.nd.android.sdp.netdisk.ui.comparator.TimeComparator;

import java.util.Comparator;

/**
 * Each sort type carries a shared comparator instance; the raw Comparator type means callers get
 * no type check.
 */
public enum SortType {
    ByName(1, new NameComparator()),
    ByTime(2, new TimeComparator()),;

    /**
     * The code that fromValue reads back; fromValue(getValue()) returns the same constant for both
     * types.
     */
    private final int value;

    private final Comparator comparator;

    SortType(int value, Comparator comparator) {
        this.value = value;
        this.comparator = comparator;
    }

    public int getValue() {
        return value;
    }

    public Comparator getComparator() {
        return comparator;
    }

    /**
     * Codes other than 1 or 2 fall back to ByName, so a stored value that is bad or unknown still
     * sorts.
     */
    public static SortType fromValue(int value) {
        switch (value) {
            case 1:
                return ByName;
            case 2:
                return ByTime;
        }
        // For example, fromValue(0) and fromValue(3) both give ByName.
        return ByName;
    }
}
