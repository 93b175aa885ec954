package com.nd.sdp.android.spell.checker.engine;

/**
 * Checks single words against a dictionary.
 */
public interface SpellCheckEngine {

    /**
     * Returns true when the word is accepted.
     */
    boolean check(String word);

    /**
     * Spellings close to the word, best first; empty when there are none.
     */
    String[] suggestion(String word);

    void destroy();
}
