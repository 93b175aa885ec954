/*
 * Carries one word's position and check state. The three-argument constructor leaves the word
 * unchecked and correct, with no suggestions. The five-argument one marks it checked with the
 * given verdict and suggestions. The word and position are fixed, while checked, correct and
 * suggestions can be changed later through the setters.
 */
package com.nd.sdp.android.spell.checker.model;

import java.util.Arrays;

/**
 * The check of one word: where it is, whether it has been checked, whether it is spelled right and
 * the suggested spellings when it is not.
 */
public class WordCheckResult {

    private final String word;
    private final int start;
    private final int end;
    private boolean checked;
    /**
     * Defaults to true, so a result that has not been checked yet reports isCorrect as true.
     */
    private boolean correct = true;
    /**
     * May stay null even on a checked result (link results pass null), so readers must handle null
     * as well as an empty array.
     */
    private String[] suggestions;

    /**
     * A word not checked yet.
     */
    public WordCheckResult(String word, int start, int end) {
        this.word = word;
        this.start = start;
        this.end = end;
    }

    public WordCheckResult(String word, int start, int end, boolean correct, String[] suggestions) {
        this(word, start, end);
        this.checked = true;
        this.correct = correct;
        this.suggestions = suggestions;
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public String[] getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(String[] suggestions) {
        this.suggestions = suggestions;
    }

    @Override
    public String toString() {
        return "WordCheckResult{" + word + " [" + start + "," + end + ") checked=" + checked + " correct=" + correct
                + " suggestions=" + Arrays.toString(suggestions) + "}";
    }
}
