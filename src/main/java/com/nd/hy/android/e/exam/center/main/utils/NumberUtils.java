/*
 * Formats a float score, printing whole values as integers and others with at most decimalNum
 * fraction digits.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import java.text.DecimalFormat;

public class NumberUtils {

    public static String decimalFormatScore(float score, int decimalNum) {

        String retScore ;
        int temp = (int)score;
        // Whole values print with no decimal point, so 85.0 becomes "85".
        if (temp == score) {
            retScore = String.valueOf(temp);
        } else {

            // decimalNum 2 builds "#.##", so 85.456 becomes "85.46" and 85.1 stays "85.1". With 0
            // the pattern is "#" and the score is rounded to a whole number.
            StringBuffer stringBuffer = new StringBuffer("#");
            for (int i = 0; i < decimalNum; ++i) {
                if (i == 0) {
                    stringBuffer.append(".");
                }
                stringBuffer.append("#");
            }
            DecimalFormat temp1 = new DecimalFormat(stringBuffer.toString());
            retScore = temp1.format(score);
        }

        return retScore;

    }
}
