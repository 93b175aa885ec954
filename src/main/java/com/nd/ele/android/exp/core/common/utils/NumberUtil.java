/*
 * Formats numbers for display. It handles scores with a chosen number of decimals, percentages
 * with up to two decimals, and signed point changes. Each method is a standalone static helper
 * with no shared state.
 */
package com.nd.ele.android.exp.core.common.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 关于数字相关的一些工具类
 */

public class NumberUtil {

    /**
     * 浮点类型分数保留小数点
     *
     * @param score      分数
     * @param decimalNum 保留的小数位数
     */
    public static String decimalFormatScore(double score, int decimalNum) {
        String resultScore;
        int intValue = (int) score;
        // 整数直接返回
        if (intValue == score) {
            resultScore = String.valueOf(intValue);
        } else {
            String formatStr = "#";
            // Builds a pattern with one "#" per decimal, such as "#.##" for decimalNum 2. With 0
            // or less the pattern stays "#" and the value rounds to an integer.
            for (int index = 0; index < decimalNum; index++) {
                if (index == 0) {
                    formatStr += ".";
                }
                formatStr += "#";
            }
            // 按指定位数保留小数
            DecimalFormat df = new DecimalFormat(formatStr);

            // DecimalFormat rounds half-even and drops trailing zeros; for example 85.456 with
            // "#.##" gives "85.46", and 85.5 with "#.##" gives "85.5".
            resultScore = df.format(score);
        }
        return resultScore;

    }



    /**
     * 百分比显示
     */
    public static String formatPercent(double value) {
        // The percent format multiplies by 100 and uses the default locale's symbols; for example
        // 0.1234 gives "12.34%", and 0.5 gives "50%" because no minimum decimals are forced.
        NumberFormat nt = NumberFormat.getPercentInstance();
        //设置百分数精确度2即保留两位小数
        nt.setMaximumFractionDigits(2);
        nt.setMinimumFractionDigits(0);
        return nt.format(value);
    }

    /**
     * 分数显示，如果零分显示 0，正数则 +
     */
    public static String formatPoint(int num) {
        if (num > 0) {
            return "+" + num;
        } else if (num == 0) {
            return String.valueOf(num);
        } else {
            // Written as a separate "-" plus the absolute value; for example -5 gives "-5", and 3
            // gives "+3".
            return "-" + Math.abs(num);
        }
    }
}
