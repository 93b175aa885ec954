/*
 * Looks up the Unicode block of one UTF-16 char and marks it unchecked when it falls in one of the
 * CJK, full-width or general punctuation blocks.
 */
package com.nd.sdp.android.spell.checker.filter;

/**
 * Chinese characters (and CJK punctuation) are not spell-checked.
 */
public class ChineseCharFilter implements CharFilter {

    @Override
    public boolean isUncheckChar(char c) {
        // A surrogate char maps to a surrogate block, so ideographs outside the BMP are not
        // matched.
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }
}
