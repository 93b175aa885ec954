/*
 * Validates e-mail answers against one precompiled pattern. null fails, and surrounding whitespace
 * is trimmed before matching.
 */
package com.nd.hy.android.enroll.utils;

import java.util.regex.Pattern;

/**
 * Checks the format of form answers.
 */
public final class EnrollMatcherUtil {

    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private EnrollMatcherUtil() {
    }

    public static boolean matcherEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
