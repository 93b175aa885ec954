package com.nd.sdp.android.spell.checker.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A sentence split for checking: its words, and its links (which are never checked).
 */
public class SentenceTextInfoParams {

    private final String sentence;
    private final List<SentenceWordItem> wordItems;
    private final List<SentenceWordItem> linkItems;

    public SentenceTextInfoParams(String sentence, List<SentenceWordItem> wordItems, List<SentenceWordItem> linkItems) {
        this.sentence = sentence;
        // Null lists become empty ones, so getSize never throws. The given lists are kept, not
        // copied, so later changes to them show through.
        this.wordItems = wordItems == null ? new ArrayList<SentenceWordItem>() : wordItems;
        this.linkItems = linkItems == null ? new ArrayList<SentenceWordItem>() : linkItems;
    }

    public String getSentence() {
        return sentence;
    }

    public List<SentenceWordItem> getWordItems() {
        return wordItems;
    }

    public List<SentenceWordItem> getLinkItems() {
        return linkItems;
    }

    /**
     * The number of words and links.
     */
    public int getSize() {
        // The count includes links, e.g. 5 words and 1 link give 6.
        return wordItems.size() + linkItems.size();
    }
}
