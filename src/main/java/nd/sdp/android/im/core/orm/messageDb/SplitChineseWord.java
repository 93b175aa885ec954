/*
 * Splits text into space-separated tokens for the message search index and its queries. split
 * breaks the input on spaces, passes each piece to splitSegments, and joins all segments with
 * single spaces. splitSegments keeps runs of digits (together with '.', ':' and '-') and runs of
 * ASCII letters whole. It turns a run of Chinese characters into overlapping two-character pairs
 * plus the run's last character, and emits any other character on its own.
 */
package nd.sdp.android.im.core.orm.messageDb;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Chinese Word Split
 *
 */
public class SplitChineseWord implements ISplitWord {
    /**
     * Returns null for null or empty input and an empty string when the input holds only spaces;
     * otherwise, e.g. "ab12 x" gives "ab 12 x", with the trailing space trimmed.
     */
    @Override
    public String split(String content) {

        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // split by separator " " to get segments
        List<String> words = splitBySpace(content);
        StringBuilder wordBuilder = new StringBuilder();
        // append each word
        for (String word : words) {
            wordBuilder.append(word).append(" ");
        }
        if (wordBuilder.length() > 0) {
            wordBuilder.delete(wordBuilder.length() - 1, wordBuilder.length());
        }

        return wordBuilder.toString();
    }

    /**
     * segments the content by numerics,English and Chinese
     * Chinese runs become overlapping two-character words plus the last character
     */
    private static List<String> splitSegments(String content) {
        char[] characters = content.toCharArray();
        final int size = characters.length;
        List<String> segments = new ArrayList<>(characters.length);
        char c;
        int i = 0;
        int tmpIndex = 0;
        StringBuilder stringBuilder = new StringBuilder();
        // i advances past the whole run just scanned (tmpIndex characters), or by one when no run
        // was taken.
        for (i = 0; i < size; i += tmpIndex == 0 ? 1 : tmpIndex) {
            tmpIndex = 0;
            c = characters[i];
            if (isNumericChar(c)) {
                stringBuilder.delete(0, stringBuilder.length());
                // Each inner loop appends the current character, steps forward, and stops at the
                // end of the array before reading past it, so the next outer step starts at the
                // first character outside the run.
                for (; isNumericChar(c); c = characters[i + tmpIndex]) {
                    stringBuilder.append(c);
                    tmpIndex++;
                    if ((i + tmpIndex) >= size) {
                        break;
                    }
                }
                if (stringBuilder.length() > 0) {
                    segments.add(stringBuilder.toString());
                }
            } else if (isLatinLetter(c)) {
                stringBuilder.delete(0, stringBuilder.length());
                for (; isLatinLetter(c); c = characters[i + tmpIndex]) {
                    stringBuilder.append(c);
                    tmpIndex++;
                    if ((i + tmpIndex) >= size) {
                        break;
                    }
                }
                if (stringBuilder.length() > 0) {
                    segments.add(stringBuilder.toString());
                }
            } else if (isChineseChar(c)) {
                String first;
                String second = null;
                // For Chinese characters A, B and C in a row, the loop adds "AB" and "BC", and the
                // check after it adds the last character "C"; a single character A adds just "A".
                for (; isChineseChar(c); c = characters[i + tmpIndex]) {
                    first = second;
                    second = String.valueOf(c);
                    if (!TextUtils.isEmpty(first)) {
                        segments.add(first + second);
                    }
                    tmpIndex++;
                    if ((i + tmpIndex) >= size) {
                        break;
                    }
                }
                if (!TextUtils.isEmpty(second)) {
                    segments.add(second);
                }
            } else {
                // Punctuation, non-ASCII letters and characters outside the Chinese range each
                // become a one-character segment.
                segments.add(String.valueOf(c));
            }
        }
        return segments;
    }

    private static List<String> splitBySpace(String content) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(content)) {
            return list;
        }
        // Empty pieces left by repeated spaces are skipped.
        String[] separatorSplit = content.split(" ");
        for (String str : separatorSplit) {
            if (!TextUtils.isEmpty(str)) {
                List<String> segments = splitSegments(str);
                list.addAll(segments);
            }
        }

        return list;
    }

    /**
     * Covers only the code points from U+4E00 to U+9FBB of the CJK Unified Ideographs block.
     */
    private static boolean isChineseChar(char c) {
        // judge chinese
        return (c >= '\u4E00' && c <= '\u9FBB');
    }

    /**
     * Digits, '.', ':' and '-' count as numeric, so "12:30" or "3.5" stays one segment; the
     * pattern is compiled on each call.
     */
    private static boolean isNumericChar(char c) {
        return Pattern.compile("[0-9.:-]*").matcher(String.valueOf(c)).matches();
    }

    /**
     * Only ASCII letters qualify.
     */
    private static boolean isLatinLetter(char c) {
        return Pattern.compile("[a-zA-Z]*").matcher(String.valueOf(c)).matches();
    }

}
