package com.nd.sdp.android.spell.checker.filter;

/**
 * Tells the characters that are not spell-checked.
 */
public interface CharFilter {

    /**
     * This is called per char, so a character outside the BMP arrives as two surrogate halves.
     */
    boolean isUncheckChar(char c);
}
