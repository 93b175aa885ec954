package com.nd.sdp.star.wallet.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 余额显示：千分位与两位小数。
 */
public final class MoneyFormatUtils {

    private MoneyFormatUtils() {
    }

    /** Groups a whole number by thousands: "1234" gives "1,234". */
    public static String addComma(String integer) {
        // Same rules as AmountFormatter.groupThousands: digits only, optional leading minus.
        return AmountFormatter.groupThousands(integer);
    }

    /** The amount with two decimals, rounded half up ("12.3" gives "12.30"). */
    public static String formatDecimal(String amount) {
        try {
            // Same as AmountFormatter.formatAmount: null, or text that is no number, gives "0.00".
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }
}
