/*
 * Maps a 1-based prize rank to a name from the priselevel string array; for example, rank 2 gives
 * the second entry, and ranks outside 1 to the array length give an empty string.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;

import com.nd.android.lottery.R;

/**
 * 根据等级rank获得等级名称，rank是连续的整数，比如1，2，3，4，那么等级名称一一对应：一等奖 ，二等奖 ，三等奖，四等奖
 *
 */
public final class PrizeLevelUtil {

    private static String[] levelNames;

    public static String getLevelName(Context context, int iRank) {
        levelNames = context.getResources().getStringArray(R.array.priselevel);
        if (iRank >= 1 && iRank <= levelNames.length) {
            return levelNames[iRank - 1];
        } else {
            return "";
        }
    }

}
