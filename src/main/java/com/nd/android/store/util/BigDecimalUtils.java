package com.nd.android.store.util;

import java.math.BigDecimal;

/**
 * 用于 double计算 的工具类
 */
public class BigDecimalUtils {

    /**
     * 将两个Double相加，返回结果
     *
     * @param val1 值一
     * @param val2 值二
     * @return 价格相加的和
     */
    public static double add(double val1, double val2) {
        // The values go through Double.toString so the BigDecimal uses the shortest decimal form.
        // For example, 0.1 + 0.2 gives 0.3 instead of 0.30000000000000004.
        BigDecimal a;
        BigDecimal b;
        try {
            a = new BigDecimal(Double.toString(val1));
            b = new BigDecimal(Double.toString(val2));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Infinity and NaN cannot be turned into BigDecimal, so the plain double sum is used
            // for them.
            return val1 + val2;
        }

        return a.add(b).doubleValue();
    }

    /**
     * 价格与商品数量相乘，返回结果
     *
     * @param price 价格
     * @param num   商品数量
     * @return 价格总量
     */
    public static double multiply(double price, int num) {
        BigDecimal a;
        BigDecimal b;
        try {
            a = new BigDecimal(Double.toString(price));
            // The int is converted through its double string, e.g. 3 becomes "3.0", before
            // multiplying.
            b = new BigDecimal(Double.toString(num));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Falls back to plain double multiplication when the price is Infinity or NaN.
            return price * num;
        }

        return a.multiply(b).doubleValue();
    }
}
