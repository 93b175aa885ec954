/*
 * Classifies how a keyword occurs in a target string, ignoring case, as an exact match, a prefix,
 * an inner substring or not at all; MatchTracker compares these kinds by value.
 */
package com.nd.module_im.search_v2.match;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * Value orders the kinds for MatchTracker, which keeps the larger one: COMPLETELY (2) beats START (1)
 * beats CENTER (0), and NO_MATCH loses to all.
 */
public enum MatchType {
    COMPLETELY(2),
    START(1),
    CENTER(0),
    NO_MATCH(Integer.MIN_VALUE);

    private final int value;

    MatchType(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Checks run from strongest to weakest and the first hit wins, so a target equal to the
     * keyword reports COMPLETELY rather than START. Example: keyword Li against lily gives START,
     * against ali gives CENTER, against bob gives NO_MATCH. A null target returns NO_MATCH before
     * any lower-casing.
     */
    public static MatchType match(@NonNull String keyword, String target) {
        if (target == null) {
            return NO_MATCH;
        }

        // Both sides are folded with the device's default locale, so the comparison follows that
        // locale's case rules.
        keyword = keyword.toLowerCase(Locale.getDefault());
        target = target.toLowerCase(Locale.getDefault());
        if (target.equals(keyword)) {
            return COMPLETELY;
        }

        if (target.startsWith(keyword)) {
            return START;
        }

        if (target.contains(keyword)) {
            return CENTER;
        }

        return NO_MATCH;
    }
}
