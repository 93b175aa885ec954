/*
 * Provides one string check that treats null and whitespace-only text alike as empty.
 */
package com.nd.hy.android.elearning.mystudy.util;

/**
 * 常用字符串操作
 */
public class StringUtils {

    /**
     * 为null或只含空白字符时返回true
     */
    public static boolean isEmpty(String string) {
        return string == null || string.trim().isEmpty();
    }
}
