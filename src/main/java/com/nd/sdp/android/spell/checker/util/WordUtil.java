package com.nd.sdp.android.spell.checker.util;

import com.nd.sdp.android.spell.checker.model.SentenceWordItem;
import com.nd.sdp.android.spell.checker.model.WordCheckResult;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The results of a sentence are kept by word: the first place of a word under the word itself,
 * a later place of the same word under "word@start".
 */
public final class WordUtil {

    private WordUtil() {
    }

    public static void put(Map<String, WordCheckResult> map, String word, WordCheckResult result) {
        WordCheckResult old = map.get(word);
        // The same word at the same start replaces its result. The same word elsewhere is keyed
        // "word@start", so a second "the" at 12 goes under "the@12".
        if (old == null || old.getStart() == result.getStart()) {
            map.put(word, result);
        } else {
            map.put(word + "@" + result.getStart(), result);
        }
    }

    /**
     * Adds the links of the sentence as checked, correct results (links are never misspelled).
     */
    public static void addLinkItems(Map<String, WordCheckResult> map, List<SentenceWordItem> linkItems) {
        if (linkItems == null) {
            return;
        }
        for (SentenceWordItem link : linkItems) {
            put(map, link.getWord(), new WordCheckResult(link.getWord(), link.getStart(), link.getEnd(), true, null));
        }
    }

    /**
     * The different words of the results.
     */
    public static List<String> mapConvertToWordList(Map<String, WordCheckResult> map) {
        Set<String> words = new LinkedHashSet<>();
        // Repeated words collapse to one entry here. LinkedHashSet keeps them in the order the
        // map's values come.
        for (WordCheckResult result : map.values()) {
            words.add(result.getWord());
        }
        return new ArrayList<>(words);
    }

    public static List<WordCheckResult> mapConvertToList(Map<String, WordCheckResult> map) {
        // There is one entry per place, so a repeated word appears once for each occurrence, in
        // the map's order.
        return new ArrayList<>(map.values());
    }
}
