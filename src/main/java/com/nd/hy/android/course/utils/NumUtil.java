package com.nd.hy.android.course.utils;

/**
 * Numbers written in Chinese numerals, as chapter indexes are shown in a Chinese locale.
 */
public final class NumUtil {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    private NumUtil() {
    }

    /**
     * @return the number in Chinese numerals, e.g. 12 as 十二, 105 as 一百零五; numbers of ten
     * thousand and more, and negative ones, are returned as digits
     */
    public static String ToCH(int number) {
        // UNITS only reaches 千, so numbers of 10000 and more would index past it. They and
        // negative numbers fall back to digits.
        if (number < 0 || number >= 10000) {
            return String.valueOf(number);
        }
        if (number == 0) {
            return DIGITS[0];
        }
        String digits = String.valueOf(number);
        StringBuilder sb = new StringBuilder();
        boolean pendingZero = false;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            int unit = digits.length() - 1 - i;
            if (d == 0) {
                // A zero only marks 零 as pending once something is written, and trailing zeros
                // never emit it. So 100 gives 一百 and 1001 gives 一千零一.
                pendingZero = sb.length() > 0;
                continue;
            }
            if (pendingZero) {
                sb.append(DIGITS[0]);
                pendingZero = false;
            }
            // 10-19 are read 十, 十一 ... rather than 一十, 一十一
            if (!(d == 1 && unit == 1 && sb.length() == 0)) {
                sb.append(DIGITS[d]);
            }
            sb.append(UNITS[unit]);
        }
        return sb.toString();
    }
}
