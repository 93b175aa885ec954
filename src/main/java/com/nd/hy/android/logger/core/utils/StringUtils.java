/*
 * Holds a process-wide, thread-safe property map and rewrites text by scanning it once with a
 * single regex, building the result in a buffer.
 */
package com.nd.hy.android.logger.core.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 替换文本中的属性变量 ${name}：先查 {@link #putProperty} 设置的值，再查系统属性；找不到的保留原样。
 */
public final class StringUtils {

    /**
     * Needs at least one character between the braces, so "${}" is not matched and stays in the
     * text.
     */
    private static final Pattern VAR = Pattern.compile("\\$\\{([^}]+)\\}");
    private static final Map<String, String> sProperties = new ConcurrentHashMap<>();

    private StringUtils() {
    }

    public static void putProperty(String name, String value) {
        // Null names or values are skipped, since ConcurrentHashMap rejects nulls.
        if (name != null && value != null) {
            sProperties.put(name, value);
        }
    }

    public static String replacePropertyVar(String text) {
        // Text without "${" is returned as is, without running the regex.
        if (text == null || text.indexOf("${") < 0) {
            return text;
        }
        Matcher m = VAR.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String name = m.group(1);
            String value = sProperties.get(name);
            if (value == null) {
                value = System.getProperty(name);
            }
            // With user set to bob and x unset, "Hi ${user} ${x}" becomes "Hi bob ${x}".
            // quoteReplacement keeps any $ or \ in a value literal, so it is not read as a group
            // reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? m.group() : value));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
