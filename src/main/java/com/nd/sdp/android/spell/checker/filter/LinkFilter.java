/*
 * Scans a text twice, with the platform's web-URL pattern and then its e-mail pattern, and returns
 * the hits as LinkParam ranges. Every web match is kept. An e-mail match is added only when it
 * shares no character with a range found before. Because all e-mail hits come after all web hits,
 * callers that need text order must call sort afterwards.
 */
package com.nd.sdp.android.spell.checker.filter;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Finds the links (web addresses and e-mail addresses) of a text, which are not spell-checked.
 */
public class LinkFilter {

    /**
     * A link of the text: start inclusive, end exclusive.
     */
    public static class LinkParam {
        private final String link;
        private final int start;
        private final int end;

        public LinkParam(String link, int start, int end) {
            this.link = link;
            this.start = start;
            this.end = end;
        }

        public String getLink() {
            return link;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }

    public List<LinkParam> filterLink(String text, Locale locale) {
        List<LinkParam> links = new ArrayList<>();
        // Null or empty text gives an empty, mutable list rather than null.
        if (text == null || text.isEmpty()) {
            return links;
        }
        Matcher web = Patterns.WEB_URL.matcher(text);
        while (web.find()) {
            links.add(new LinkParam(web.group(), web.start(), web.end()));
        }
        Matcher mail = Patterns.EMAIL_ADDRESS.matcher(text);
        while (mail.find()) {
            if (!overlaps(links, mail.start(), mail.end())) {
                links.add(new LinkParam(mail.group(), mail.start(), mail.end()));
            }
        }
        return links;
    }

    private static boolean overlaps(List<LinkParam> links, int start, int end) {
        for (LinkParam link : links) {
            // Half-open ranges overlap when each one starts before the other ends, so [0,5) and
            // [5,9) do not overlap.
            if (start < link.getEnd() && end > link.getStart()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts the links in the order they appear in the text.
     */
    public void sort(List<LinkParam> links) {
        Collections.sort(links, new Comparator<LinkParam>() {
            @Override
            public int compare(LinkParam a, LinkParam b) {
                // Offsets are string indexes, so the difference cannot overflow. Collections.sort
                // is stable, so equal starts keep their list order.
                return a.getStart() - b.getStart();
            }
        });
    }
}
