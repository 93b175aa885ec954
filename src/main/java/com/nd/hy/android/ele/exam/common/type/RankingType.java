/*
 * Ranking type codes kept as strings, "1" for best score and "2" for last score; compare them with
 * equals.
 */
package com.nd.hy.android.ele.exam.common.type;

import com.nd.sdp.imapp.fix.Hack;

public class RankingType {
    public static final String BEST_SCORE = "1";
    public static final String LAST_SCORE = "2";

    public RankingType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
