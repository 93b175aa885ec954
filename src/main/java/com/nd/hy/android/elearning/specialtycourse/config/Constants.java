/*
 * Holds three string tags for search kinds: course, term and score range. Each value repeats its
 * constant's name exactly, so all three differ.
 */
package com.nd.hy.android.elearning.specialtycourse.config;

import com.nd.sdp.imapp.fix.Hack;

public class Constants {
    public static final String EL_SPEC_SEARCH_TYPE_COURSE = "EL_SPEC_SEARCH_TYPE_COURSE";
    public static final String EL_SPEC_SEARCH_TYPE_TERM = "EL_SPEC_SEARCH_TYPE_TERM";
    public static final String EL_SPEC_SEARCH_TYPE_SCORE_RANGE = "EL_SPEC_SEARCH_TYPE_SCORE_RANGE";

    public Constants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
