package com.nd.sdp.android.spell.checker.util;

import java.text.BreakIterator;
import java.util.Locale;

/**
 * Finds the words of a text for the locale: following(offset) gives the end of the next word,
 * getBeginning(end) the start of the word ending there; punctuation and spaces are not words.
 */
public class WordIterator {

    private final BreakIterator mIterator;
    private CharSequence mText = "";
    private int mOffset;

    public WordIterator(Locale locale) {
        mIterator = BreakIterator.getWordInstance(locale == null ? Locale.getDefault() : locale);
    }

    public void setCharSequence(CharSequence text, int start, int end) {
        // Only start..end of the text is kept, clamped to the text. Offsets passed in and returned
        // stay in full-text positions, shifted by mOffset. With start 10, a word ending at 3 in
        // the slice is returned as 13.
        mOffset = Math.max(0, start);
        mText = text.subSequence(mOffset, Math.min(text.length(), end));
        mIterator.setText(mText.toString());
    }

    /**
     * The end of the first word that ends after the offset, or BreakIterator.DONE.
     */
    public int following(int offset) {
        int shifted = Math.max(0, offset - mOffset);
        if (shifted >= mText.length()) {
            return BreakIterator.DONE;
        }
        int end = shifted;
        // BreakIterator also stops after spaces and punctuation. The loop skips those boundaries
        // until the character before one is a letter or digit.
        do {
            end = mIterator.following(end);
            if (end == BreakIterator.DONE) {
                return BreakIterator.DONE;
            }
        } while (!isWordEnd(end));
        return end + mOffset;
    }

    /**
     * The start of the word that ends at the offset, or BreakIterator.DONE when no word ends there.
     */
    public int getBeginning(int offset) {
        if (offset == BreakIterator.DONE) {
            return BreakIterator.DONE;
        }
        int shifted = offset - mOffset;
        // A position where no word ends, such as after a space, gives DONE rather than the start
        // of that gap.
        if (shifted <= 0 || shifted > mText.length() || !isWordEnd(shifted)) {
            return BreakIterator.DONE;
        }
        int start = mIterator.preceding(shifted);
        return start == BreakIterator.DONE ? BreakIterator.DONE : start + mOffset;
    }

    private boolean isWordEnd(int end) {
        if (end <= 0 || end > mText.length()) {
            return false;
        }
        // codePointBefore lets a letter outside the BMP, stored as a surrogate pair, count as a
        // word character.
        return Character.isLetterOrDigit(Character.codePointBefore(mText, end));
    }
}
