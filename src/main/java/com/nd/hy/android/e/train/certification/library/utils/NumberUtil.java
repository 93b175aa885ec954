/*
 * Turns float scores into display strings with at most a given number of decimals. formatScore
 * cuts extra digits from the float's own text, while decimalFormatScore rounds through
 * DecimalFormat. Both drop the fraction when the score is whole.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.text.DecimalFormat;

public class NumberUtil {

    public NumberUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Format score
     *
     * @param score    score
     * @param decimalNum decimal place
     * @return string
     */
    public static String formatScore(float score, int decimalNum) {
        // Works on the String.valueOf text: 85.0f gives "85.0" and returns "85", and 85.125f with
        // decimalNum 2 gives "85.12", which is truncated, not rounded.
        String scoreString = String.valueOf(score);
        String[] scoreSubStrings = scoreString.split("\\.");
        int subScore0 = Integer.valueOf(scoreSubStrings[0]);
        int subScore1 = Integer.valueOf(scoreSubStrings[1]);
        String result;
        if (subScore1 == 0) {
            result = String.valueOf(subScore0);
        } else {
            if (scoreSubStrings[1].length() > decimalNum) {
                String temp = scoreSubStrings[1].substring(0, decimalNum);
                result = scoreSubStrings[0] + "." + temp;
            } else {
                result = scoreString;
            }
        }
        return result;
    }

    /**
     * Decimal format score
     *
     * @param score    score
     * @param decimalNum decimal place
     * @return string
     */
    public static String decimalFormatScore(float score, int decimalNum) {
        String result;
        int intScore = (int) score;
        // Whole scores skip formatting, so 90f yields "90".
        if (intScore == score) {
            result = String.valueOf(intScore);
        } else {
            // decimalNum 2 builds "#.##", so 85.126f prints "85.13". A decimalNum of 0 or less
            // leaves "#", which rounds to an integer. With a leading "#", a score below one such
            // as 0.5f prints as ".5".
            String pattern = "#";
            //循环小数点的位数，将末尾补充小数点
            for (int i = 0; i < decimalNum; i++) {
                if (i == 0) {
                    pattern = pattern + ".";
                }
                pattern = pattern + "#";
            }

            DecimalFormat df = new DecimalFormat(pattern);
            //decimalFormat会自动舍入
            result = df.format(score);
        }
        return result;
    }
}
