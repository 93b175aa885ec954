/*
 * Decides by a full regex match, so "1.2.3" also counts as a number, while null does not.
 */
package com.nd.sdp.android.spell.checker.filter;

/**
 * Numbers (e.g. "42", "3.14", "-7", "1,000") are never misspelled.
 */
public final class DigitChecker {

    private DigitChecker() {
    }

    public static boolean isDigit(String word) {
        return word != null && word.matches("[+-]?\\d+([.,]\\d+)*");
    }
}
