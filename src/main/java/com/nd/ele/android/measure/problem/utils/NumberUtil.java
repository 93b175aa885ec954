/*
 * Formats a score as text. It drops the fraction when the score is a whole number and otherwise
 * keeps at most the requested number of decimal places.
 */
package com.nd.ele.android.measure.problem.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.text.DecimalFormat;

public class NumberUtil {

    public NumberUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 分数保留小数格式化
     *
     * @param score  分数
     * @param number 保留几位小数
     * @return 格式化后的分数
     */
    public static String decimalFormatScore(float score, int number) {
        String numStr;
        if ((int) score == score) {
            numStr = String.valueOf((int) score);
        } else {
            // Builds "#" followed by "." and number further "#". For example, number 2 gives
            // "#.##", so 3.456 prints "3.46" and 3.5 prints "3.5"; number 0 gives "#", which
            // rounds to a whole number.
            String pattern = "#";
            for (int i = 0; i < number; i++) {
                if (i == 0) {
                    pattern += ".";
                }
                pattern += "#";
            }
            DecimalFormat fnum = new DecimalFormat(pattern);
            numStr = fnum.format(score);
        }
        return numStr;
    }
}
