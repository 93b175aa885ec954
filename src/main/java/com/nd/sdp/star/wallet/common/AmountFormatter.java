package com.nd.sdp.star.wallet.common;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.star.wallet.R;
import com.nd.smartcan.commons.util.security.MD5;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额的显示与解析：两位小数、千分位、从标签文字里取回金额；以及锁定剩余时间的文字和登录密码的摘要。
 */
public final class AmountFormatter {

    private AmountFormatter() {
    }

    /**
     * The amount with two decimals, rounded half up: "12.345" gives "12.35", "" or text that is no
     * number gives "0.00".
     */
    public static String formatAmount(String amount) {
        try {
            // Null also lands in the catch and gives "0.00". HALF_UP rounds away from zero:
            // "-1.005" gives "-1.01". toPlainString avoids exponent form: "1E3" gives "1000.00".
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * The number in a label such as "Fee: 1.50 yuan" ("1.50"); "0" when the text holds no number.
     */
    public static String extractAmount(String text) {
        String number = extractNumber(text);
        try {
            // Any zero form such as "0.00" collapses to "0". Other values keep the extracted text,
            // so "1.50" stays "1.50".
            return new BigDecimal(number).signum() == 0 ? "0" : number;
        } catch (Exception e) {
            return "0";
        }
    }

    /** The first run of digits (with one decimal point) in the text; "0" when there is none. */
    public static String extractNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return "0";
        }
        StringBuilder sb = new StringBuilder();
        boolean dot = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                sb.append(c);
            } else if (c == '.' && !dot && sb.length() > 0) {
                dot = true;
                sb.append(c);
            } else if (c == ',' && sb.length() > 0) {
                continue;
            } else if (sb.length() > 0) {
                break;
            }
        }
        if (sb.length() == 0) {
            return "0";
        }
        // A trailing dot is dropped: "5." gives "5".
        if (sb.charAt(sb.length() - 1) == '.') {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

    /** Groups the digits of a whole number by thousands: "1234567" gives "1,234,567". */
    public static String groupThousands(String integer) {
        if (integer == null) {
            return "";
        }
        boolean negative = integer.startsWith("-");
        String digits = negative ? integer.substring(1) : integer;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Expects digits only. A comma goes before each digit whose count of remaining digits
            // is a multiple of three: in "1234567" that is before index 1 and index 4.
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                sb.append(',');
            }
            sb.append(digits.charAt(i));
        }
        return (negative ? "-" : "") + sb;
    }

    /** The time until a locked payment password opens again, in hours and minutes. */
    public static String formatRemainTime(Context context, int seconds) {
        // Rounds up to whole minutes, so 1 second left shows as 1 minute; negatives count as 0.
        // For example 3661 s gives 62 min, that is 1 h 2 min.
        int minutes = (Math.max(0, seconds) + 59) / 60;
        int hours = minutes / 60;
        minutes = minutes % 60;
        if (hours > 0) {
            return context.getString(R.string.module_wallet_remain_time_hours, hours, minutes);
        }
        return context.getString(R.string.module_wallet_remain_time_minutes, minutes);
    }

    /** The MD5 digest (hex) of the text, sent instead of the plain login password. */
    public static String encode(String password) {
        // Null is hashed as the empty text, so the result is never taken from null.
        return MD5.getMD5(password == null ? "" : password);
    }
}
