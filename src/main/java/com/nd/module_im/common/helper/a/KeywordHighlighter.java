/*
 * A singleton that marks configured keywords in a Spannable as clickable KeywordSpans. When its
 * map is empty it loads keywords from ContactSyncHelper, keeping those with a key and a URL the
 * AppFactory accepts, and maps each key to its app URL or, if that is empty, its web URL.
 * highlight then joins all keys into one alternation regex and gives every match a span carrying
 * the URL of the matched key.
 */
package com.nd.module_im.common.helper.a;

import android.text.Spannable;
import android.text.TextUtils;

import com.nd.module_im.im.bean.Keyword;
import com.nd.module_im.im.util.ContactSyncHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum KeywordHighlighter {
    INSTANCE;

    private Map<String, String> keywordUrls = new HashMap<>();

    KeywordHighlighter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Spannable highlight(int color, Spannable spannable) {
        // The map stays empty if no keyword is valid, so in that case the source is queried again
        // on every call.
        if (keywordUrls.isEmpty()) {
            loadKeywords();
        }

        StringBuilder keywords = new StringBuilder();
        for (String key : keywordUrls.keySet()) {
            // Pattern.quote makes metacharacters in keys match literally; for keys a and b the
            // pattern becomes (\Qa\E)|(\Qb\E) once the trailing bar is cut. HashMap order decides
            // which of two overlapping keys wins.
            keywords.append("(").append(Pattern.quote(key)).append(")|");
        }
        if (!TextUtils.isEmpty(keywords)) {
            keywords.delete(keywords.length()-1, keywords.length());
            Pattern pattern = Pattern.compile(keywords.toString());
            Matcher matcher = pattern.matcher(spannable);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // The matched text equals one quoted key exactly, so the lookup finds its stored
                // URL.
                String keyword = spannable.subSequence(start, end).toString();
                String url = keywordUrls.get(keyword);
                // New spans are added on top of existing ones, so highlighting the same Spannable
                // twice puts two spans on each match.
                spannable.setSpan(new KeywordSpan(url, color), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return spannable;
    }

    private void loadKeywords() {
        for (Keyword keyword : ContactSyncHelper.INSTANCE.getKeywords()) {
            if (isValidKeyword(keyword)) {
                String url = keyword.getUrl();
                if (TextUtils.isEmpty(url)) {
                    url = keyword.getUrlWeb();
                }
                // A later keyword with the same key overwrites the URL of the earlier one.
                keywordUrls.put(keyword.getKey(), url);
            }
        }
    }

    private boolean isValidKeyword(Keyword keyword) {
        if (keyword == null) {
            return false;
        }

        if (TextUtils.isEmpty(keyword.getKey())) {
            return false;
        }

        if (TextUtils.isEmpty(keyword.getUrl()) && TextUtils.isEmpty(keyword.getUrlWeb())) {
            return false;
        }

        // The same app-then-web fallback as loadKeywords, so the URL checked here is the one that
        // gets stored.
        String url = keyword.getUrl();
        if (TextUtils.isEmpty(url)) {
            url = keyword.getUrlWeb();
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return AppFactory.instance().urlAvailable(url);
    }

}
