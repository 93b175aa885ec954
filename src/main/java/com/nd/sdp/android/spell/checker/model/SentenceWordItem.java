package com.nd.sdp.android.spell.checker.model;

/**
 * A word (or link) of a sentence and where it is: start inclusive, end exclusive.
 */
public class SentenceWordItem {

    private final String word;
    private final int start;
    private final int end;

    /**
     * The offsets are kept as given. The end is exclusive, so end - start is the length: "hello"
     * at 4 has end 9.
     */
    public SentenceWordItem(String word, int start, int end) {
        this.word = word;
        this.start = start;
        this.end = end;
    }

    public String getWord() {
        return word;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    @Override
    public String toString() {
        return "SentenceWordItem{" + word + " [" + start + "," + end + ")}";
    }
}
