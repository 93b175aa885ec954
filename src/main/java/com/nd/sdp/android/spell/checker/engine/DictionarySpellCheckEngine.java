/*
 * Loads a .dic word list into a lowercase set, then answers check and suggestion against whichever
 * set is current. load builds the new set fully before publishing it through the volatile field,
 * so check and suggestion each read one consistent snapshot without locking. destroy drops the
 * set, and after that every word passes again. suggestion calls check first, so only rejected
 * words get candidates, which are taken in the order edits produces them.
 */
package com.nd.sdp.android.spell.checker.engine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Checks words against the word list of a Hunspell dictionary (.dic: a count line, then one
 * "word/FLAGS" per line). Regular English endings (s, es, ed, ing, 's, ly) of a listed word are
 * accepted; suggestions are the listed words one edit away. Without a dictionary every word passes.
 */
public class DictionarySpellCheckEngine implements SpellCheckEngine {

    /**
     * Tried in this order, and the first suffix whose stem is listed wins; "d" catches e-ending
     * stems (loved gives love), and the "e" retry below catches ing and ed forms (making gives
     * mak, then make).
     */
    private static final String[] SUFFIXES = {"'s", "s", "es", "ed", "d", "ing", "ly", "er", "est"};
    /**
     * Caps the returned array, and candidate scanning stops at the fifth distinct hit.
     */
    private static final int MAX_SUGGESTIONS = 5;

    private volatile Set<String> mWords;
    private final String mName;

    public DictionarySpellCheckEngine(String name) {
        mName = name;
    }

    /**
     * Loads the word list; a missing or unreadable file leaves the engine without a dictionary.
     */
    public synchronized void load(File dicFile) {
        Set<String> words = new HashSet<>();
        if (dicFile != null && dicFile.isFile()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(dicFile), "UTF-8"));
                // The first line is the count line; it is read only to skip it.
                String line = reader.readLine();
                while ((line = reader.readLine()) != null) {
                    int slash = line.indexOf('/');
                    // Hunspell flags after '/' are dropped, and a line without '/' is taken whole
                    // as the word.
                    String word = (slash >= 0 ? line.substring(0, slash) : line).trim();
                    if (!word.isEmpty()) {
                        words.add(word.toLowerCase(Locale.ROOT));
                    }
                }
            } catch (IOException e) {
                // A failed read discards the words read so far, so the engine ends up with no
                // dictionary rather than half of one.
                words.clear();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                        // nothing to do
                    }
                }
            }
        }
        // An empty set is stored as null, which check treats as having no dictionary.
        mWords = words.isEmpty() ? null : words;
    }

    @Override
    public boolean check(String word) {
        Set<String> words = mWords;
        // With no dictionary or no word, the word is accepted rather than flagged.
        if (words == null || word == null) {
            return true;
        }
        String lower = word.toLowerCase(Locale.ROOT);
        if (words.contains(lower)) {
            return true;
        }
        for (String suffix : SUFFIXES) {
            // The stem must keep at least two letters, so "is" is never split into "i" plus "s".
            if (lower.length() > suffix.length() + 1 && lower.endsWith(suffix)) {
                String stem = lower.substring(0, lower.length() - suffix.length());
                // && binds tighter than ||, so the stem plus "e" retry applies only to the ing and
                // ed suffixes.
                if (words.contains(stem) || ("ing".equals(suffix) || "ed".equals(suffix)) && words.contains(stem + "e")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String[] suggestion(String word) {
        Set<String> words = mWords;
        // Words accepted directly or through a suffix get an empty array.
        if (words == null || word == null || check(word)) {
            return new String[0];
        }
        String lower = word.toLowerCase(Locale.ROOT);
        // LinkedHashSet keeps the order of the edits and drops the duplicates that edits produces.
        Set<String> result = new LinkedHashSet<>();
        for (String candidate : edits(lower)) {
            if (words.contains(candidate)) {
                result.add(candidate);
                if (result.size() >= MAX_SUGGESTIONS) {
                    break;
                }
            }
        }
        return result.toArray(new String[result.size()]);
    }

    /**
     * Lists every string one edit away at each split point: a deletion, a swap of the next two
     * letters, 26 replacements and 26 insertions, using lowercase ASCII letters only. For "ab"
     * that gives 2 deletions, 1 swap, 52 replacements and 78 insertions.
     */
    private static List<String> edits(String word) {
        List<String> edits = new ArrayList<>();
        String letters = "abcdefghijklmnopqrstuvwxyz";
        for (int i = 0; i <= word.length(); i++) {
            String head = word.substring(0, i);
            String tail = word.substring(i);
            if (!tail.isEmpty()) {
                edits.add(head + tail.substring(1));
                if (tail.length() > 1) {
                    edits.add(head + tail.charAt(1) + tail.charAt(0) + tail.substring(2));
                }
                for (char c : letters.toCharArray()) {
                    edits.add(head + c + tail.substring(1));
                }
            }
            for (char c : letters.toCharArray()) {
                edits.add(head + c + tail);
            }
        }
        return edits;
    }

    @Override
    public void destroy() {
        mWords = null;
    }

    @Override
    public String toString() {
        // The field is read once, so the count comes from a single snapshot.
        Set<String> words = mWords;
        return "DictionarySpellCheckEngine{" + mName + ", " + (words == null ? 0 : words.size()) + " words}";
    }
}
