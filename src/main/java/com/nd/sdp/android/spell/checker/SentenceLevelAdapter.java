/*
 * Splits a sentence into word items for spell checking, keeping link text apart, and later marks
 * failed results that are only digits as correct. getSplitWords first cuts the text at links found
 * by LinkFilter. It then passes each non-link part through filterUncheckChar to split it at
 * characters the filter rejects, and hands each remaining run to getSplitFilterWords. That method
 * walks the shared WordIterator and shifts word positions by the run's offset.
 * reconstructCheckError works separately on a map of check results, changing the results in place.
 */
package com.nd.sdp.android.spell.checker;

import android.text.TextUtils;

import com.nd.sdp.android.spell.checker.filter.CharFilter;
import com.nd.sdp.android.spell.checker.filter.ChineseCharFilter;
import com.nd.sdp.android.spell.checker.filter.DigitChecker;
import com.nd.sdp.android.spell.checker.filter.LinkFilter;
import com.nd.sdp.android.spell.checker.log.SpellCheckerLogger;
import com.nd.sdp.android.spell.checker.model.CheckSection;
import com.nd.sdp.android.spell.checker.model.SentenceTextInfoParams;
import com.nd.sdp.android.spell.checker.model.SentenceWordItem;
import com.nd.sdp.android.spell.checker.model.WordCheckResult;
import com.nd.sdp.android.spell.checker.util.WordIterator;
import com.nd.sdp.imapp.fix.Hack;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Adapter between spell checker and sentence level for checking.
 */
public final class SentenceLevelAdapter {
    private static final String TAG = "SentenceLevelAdapter";

    /**
     * An iterator for breaking word
     **/
    private final WordIterator mWordIterator;
    /**
     * Passed to LinkFilter on every link search; the WordIterator receives the locale only once,
     * at construction.
     */
    private Locale mLocale;

    /**
     * A filter for chars that are not checked
     **/
    private CharFilter mCharFilter;
    private LinkFilter mLinkFilter;

    /**
     * Uses ChineseCharFilter to decide which characters are left out of checking.
     */
    public SentenceLevelAdapter(final Locale locale) {
        mLocale = locale;
        mWordIterator = new WordIterator(locale);
        mCharFilter = new ChineseCharFilter();
        mLinkFilter = new LinkFilter();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * charFilter may be null, in which case filterUncheckChar keeps each non-link section whole.
     */
    public SentenceLevelAdapter(final Locale locale, CharFilter charFilter) {
        mLocale = locale;
        mWordIterator = new WordIterator(locale);
        mCharFilter = charFilter;
        mLinkFilter = new LinkFilter();
    }

    /**
     * @return the sentence split into words and links
     */
    public SentenceTextInfoParams getSplitWords(final String sentence) {
        // result gets the words to check, linkResult the link items, and both go into the returned
        // SentenceTextInfoParams.
        List<SentenceWordItem> result = new ArrayList<>();
        List<SentenceWordItem> linkResult = new ArrayList<>();//存放超链接标签
        List<CheckSection> linkCheckSection = filterLink(sentence);
        for (CheckSection checkSection : linkCheckSection) {
            if (SpellCheckerLogger.get().isDebug()) {
                SpellCheckerLogger.get().d(TAG, checkSection.toString());
            }
            // Link sections are not split into words; their start and end are the link's positions
            // in the sentence.
            if (checkSection.isLinkType) {
                SentenceWordItem gestureWordInfo = new SentenceWordItem(checkSection.section, checkSection.start, checkSection.end);
                linkResult.add(gestureWordInfo);
            } else {
                List<CheckSection> sectionList = filterUncheckChar(checkSection.section);
                for (int i = 0; i < sectionList.size(); i++) {
                    CheckSection section = sectionList.get(i);
                    // Makes the sub-section start relative to the whole sentence, e.g. a run at 3
                    // inside a section starting at 10 becomes 13.
                    section.start += checkSection.start;
                    section.end += checkSection.end;

                    // An IllegalArgumentException while splitting one run is logged, and only that
                    // run's words are lost; the loop goes on.
                    try {
                        List<SentenceWordItem> words = getSplitFilterWords(section.section, section.start);

                        result.addAll(words);
                    } catch (IllegalArgumentException e) {
                        SpellCheckerLogger.get().e(e);
                    }
                }
            }
        }
        return new SentenceTextInfoParams(sentence, result, linkResult);
    }

    /**
     * 过滤超链接的实现
     * 将整个字段的内容拆分为正常的文本和超链接的文本
     * 默认超链接为不可拼写字段
     */
    private List<CheckSection> filterLink(String text) {
        List<CheckSection> checkSectionList = new ArrayList<>();
        int startTmp = 0;//记录每一段文字的起始位置
        // The loop takes substrings from startTmp to each link's start, so the sorted list must
        // give links in rising, non-overlapping positions, or substring throws.
        List<LinkFilter.LinkParam> linkList = mLinkFilter.filterLink(text, mLocale);
        mLinkFilter.sort(linkList);
        if (linkList.size() > 0) {
            for (int i = 0; i < linkList.size(); i++) {
                LinkFilter.LinkParam linkParam = linkList.get(i);
                String str = text.substring(startTmp, linkParam.getStart());//分段拆字符串
                // Gaps that are empty or exactly one space are dropped; longer whitespace is kept
                // as a section.
                if (!TextUtils.isEmpty(str) && !str.equals(" ")) {
                    CheckSection checkSection = new CheckSection(str, startTmp, linkParam.getStart());
                    checkSectionList.add(checkSection);
                }
                startTmp = linkParam.getEnd();//改变起始字段的地方
                // Text after the final link is handled inside the loop, on its last pass.
                if (i >= (linkList.size() - 1)) {//处理最后一个超链接后面的字段
                    str = text.substring(startTmp, text.length());
                    if (!TextUtils.isEmpty(str) && !str.equals(" ")) {
                        CheckSection checkSection = new CheckSection(str, startTmp, str.length());
                        checkSectionList.add(checkSection);
                    }
                }
                // Each link is added after the text before it, and on the last pass after the tail
                // too, so "a LINK b" yields [a, b, LINK] rather than text order.
                CheckSection checkSection = new CheckSection(true, linkParam.getLink(), linkParam.getStart(), linkParam.getEnd());
                checkSectionList.add(checkSection);
            }
        } else {
            // With no links the whole text is one section, even when it is empty.
            CheckSection checkSection = new CheckSection(text, 0, text.length());
            checkSectionList.add(checkSection);
        }

        return checkSectionList;
    }

    /**
     * Splits the text into runs of characters the filter accepts, with positions relative to the
     * given string. If the filter rejects index 2 of "abxcd", i=2 closes "ab", i=3 moves start to
     * 3, and i=4, the last character, emits "cd".
     */
    private List<CheckSection> filterUncheckChar(final String sentence) {
        List<CheckSection> list = new ArrayList<>();

        if (mCharFilter == null) {
            CheckSection section = new CheckSection(sentence, 0, sentence.length());
            list.add(section);
        } else {
            char[] chars = sentence.toCharArray();
            int start = 0;
            // Records whether the previous character was accepted, so a run opens on the first
            // accepted character and closes on the first rejected one.
            boolean lastPrintable = false;
            for (int i = 0; i < chars.length; i++) {
                if (mCharFilter.isUncheckChar(chars[i])) {
                    if (lastPrintable) {
                        CheckSection section = new CheckSection(sentence.substring(start, i), start, i);
                        list.add(section);
                        start = i;
                    }
                    lastPrintable = false;
                } else {
                    // At i=0 start is already 0, so only later runs need start moved.
                    if (i > 0 && !lastPrintable) {
                        start = i;
                    }
                    lastPrintable = true;
                }
                // There is no flush after the loop, so a run reaching the end of the text is
                // emitted here on the last character.
                if ((i + 1) == chars.length) {
                    if (lastPrintable) {
                        CheckSection section = new CheckSection(sentence.substring(start, i + 1), start, i);
                        list.add(section);
                    }
                }
            }
        }
        return list;
    }


    /**
     * Splits the sentence into words with the word iterator.
     *
     * @param rawSentence the sentence to check
     * @param offest      offset added to the word positions
     */
    public List<SentenceWordItem> getSplitFilterWords(final String rawSentence, int offest) {
        final WordIterator wordIterator = mWordIterator;
        final String filterSentence = rawSentence;
        final int max = filterSentence.length();
        final List<SentenceWordItem> infoList = new ArrayList<>();

        wordIterator.setCharSequence(filterSentence, 0, filterSentence.length());
        // following(0) gives the end of the first word, and getBeginning walks back from it to
        // that word's start.
        int end = wordIterator.following(0);
        int start = wordIterator.getBeginning(end);
        if (SpellCheckerLogger.get().isDebug()) {
            SpellCheckerLogger.get().d(TAG, "iterator: break: ---- 1st word start = " + start + ", end = " + end + "\n" + filterSentence);
        }
        // Stops once the iterator reports DONE for either boundary.
        while (start <= max && end != BreakIterator.DONE && start != BreakIterator.DONE) {
            // Spans where end does not pass start produce no word.
            if (end >= 0 && end > start) {
                final CharSequence word = filterSentence.subSequence(start, end);
                // Word positions are iterator positions in rawSentence plus offest, which places
                // them in the caller's text.
                final SentenceWordItem wordInfo = new SentenceWordItem(word.toString(), start + offest, end + offest);
                infoList.add(wordInfo);
                if (SpellCheckerLogger.get().isDebug()) {
                    SpellCheckerLogger.get().d(TAG, "Adapter: word (" + (infoList.size() - 1) + ") " + word);
                }
            }

            // Moves on to the next boundary after the current word.
            end = wordIterator.following(end);
            if (end == BreakIterator.DONE) {
                break;
            }
            start = wordIterator.getBeginning(end);
        }

        return infoList;
    }

    /**
     * Rebuild the sentence result if it is identified as error.
     */
    public void reconstructCheckError(final Map<String, WordCheckResult> itemMap) {
        // Only the WordCheckResult objects are changed; the map's keys and entries stay the same.
        Set<String> keySet = itemMap.keySet();
        for (String key : keySet) {
            final WordCheckResult result = itemMap.get(key);
            // Trimmed so that padding around a number does not stop the digit check.
            final String word = result.getWord().trim();
            // Only failed results are changed; results already correct stay as they are.
            if (!result.isCorrect() && DigitChecker.isDigit(word)) {
                if (SpellCheckerLogger.get().isDebug()) {
                    SpellCheckerLogger.get().d("check error", word + " is digit");
                }
                result.setCorrect(true);
            }
        }

    }

}
