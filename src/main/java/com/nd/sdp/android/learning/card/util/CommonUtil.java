package com.nd.sdp.android.learning.card.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.math.BigDecimal;

public class CommonUtil {

    public CommonUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Shows a number without trailing zeros, at most two decimals: "1.50" gives "1.5", "2.0"
     * gives "2", "3.456" gives "3.46". Empty gives "0"; text that is not a number is returned as
     * it is.
     */
    public static String formatDecimal(String number) {
        if (TextUtils.isEmpty(number)) {
            return "0";
        }
        try {
            // Rounding happens before the zeros are stripped. For example, "3.456" becomes 3.46
            // and "2.50" becomes 2.5. Surrounding spaces are allowed.
            BigDecimal value = new BigDecimal(number.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
            value = value.stripTrailingZeros();
            // Zero is returned as "0" directly, because stripTrailingZeros does not reduce a zero
            // with scale to "0" on every Java version.
            if (value.signum() == 0) {
                return "0";
            }
            // toPlainString avoids exponent form. "100" strips to 1E+2 and prints as "100".
            return value.toPlainString();
        } catch (NumberFormatException e) {
            // Returns the untrimmed input.
            return number;
        }
    }
}
