/*
 * Keeps the strongest MatchType found for one keyword across a series of target strings. Callers
 * build it with the keyword, chain match calls on each candidate text, then read getBestMatch once
 * at the end.
 */
package com.nd.module_im.search_v2.match;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

public class MatchTracker {
    private MatchType bestMatch = MatchType.NO_MATCH;
    @NonNull private String keyword;

    public MatchTracker(@NonNull String keyword) {
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MatchTracker match(String target) {
        MatchType matchType = MatchType.match(keyword, target);
        // Only a strictly higher value replaces the current best, so once COMPLETELY is reached no
        // later target can change it.
        if (matchType.getValue() > bestMatch.getValue()) {
            bestMatch = matchType;
        }

        return this;
    }

    public MatchType getBestMatch() {
        if (bestMatch == null) {
            return MatchType.NO_MATCH;
        }

        return bestMatch;
    }
}
