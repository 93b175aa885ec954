/*
 * Judges passwords against a configurable level. getPasswordLevel reads password_level from the
 * login page config and defaults to PASSWORD_LOW. checkPassword turns a password and level into a
 * string resource id for the first problem found, or 0 when it passes. It uses length rules plus a
 * short blacklist at the low level, and checkPasswordStrength for higher levels. Strength counts
 * which of three classes appear: digits, ASCII letters and the listed punctuation, each tested by
 * a whole-string regex through isMatch. getPasswordTipResId picks the hint text for the same
 * level.
 */
package com.nd.sdp.uc.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UcPasswordUtil {
    public static int PASSWORD_LOW = 0;
    public static int PASSWORD_MIDDLE = 1;
    public static int PASSWORD_STRONG = 2;
    private static final String[] PASSWORD_BLACK_LIST = new String[]{
            "123456", "654321", "111111", "aaaaaa"
    };

    public UcPasswordUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return 0:未达标  1：中级(数字|字母|字符 三选 二)  2：高级(数字|字母|字符 三者皆有)
     */
    public static int checkPasswordStrength(String password) {
        int result = PASSWORD_LOW;
        // Empty or shorter than 8 characters is always PASSWORD_LOW. Otherwise a score of 1 stays
        // LOW ("abcdefgh"), 2 gives MIDDLE ("abc12345") and 3 gives STRONG ("abc123!!").
        if (!TextUtils.isEmpty(password) && password.length() >= 8) {
            int score = 0;
            if (hasDigit(password)) {
                score++;
            }

            if (hasLetter(password)) {
                score++;
            }

            if (hasSpecialCharacter(password)) {
                score++;
            }

            if (score == 2) {
                result = PASSWORD_MIDDLE;
            } else if (score == 3) {
                result = PASSWORD_STRONG;
            }
        }

        return result;
    }

    /**
     * @param password
     * @param passwordLevel 0:未达标  1：中级(数字|字母|字符 三选 二)  2：高级(数字|字母|字符 三者皆有)
     * @return
     */
    public static int checkPassword(String password, int passwordLevel) {
        // Holds a resource id, where 0 means acceptable; checks stop at the first failure.
        int checkResultResId;
        if (TextUtils.isEmpty(password)) {
            checkResultResId = R.string.uc_component_input_password;
        } else {
            // MIDDLE and STRONG need 8 characters and enough strength. For example "abc12345" at
            // level 2 passes the length check but scores strength 1, which is below 2, so
            // uc_component_password_too_low is returned.
            if (passwordLevel >= PASSWORD_MIDDLE) {
                if (password.length() < 8) {
                    checkResultResId = passwordLevel == PASSWORD_MIDDLE ? R.string.uc_component_password_too_short_middle : R.string.uc_component_password_too_short_strong;
                    return checkResultResId;
                }

                if (checkPasswordStrength(password) < passwordLevel) {
                    checkResultResId = R.string.uc_component_password_too_low;
                    return checkResultResId;
                }
            } else {
                // The low level needs only 6 characters and no blacklist match. "123456" is long
                // enough but blacklisted, giving uc_component_password_too_simple.
                if (password.length() < 6) {
                    checkResultResId = R.string.uc_component_password_too_short_low;
                    return checkResultResId;
                }

                if (isPasswordInBlackList(password)) {
                    checkResultResId = R.string.uc_component_password_too_simple;
                    return checkResultResId;
                }
            }

            checkResultResId = 0;
        }

        return checkResultResId;
    }

    public static int checkPassword(String password) {
        return checkPassword(password, getPasswordLevel());
    }

    public static int getPasswordTipResId(int passwordLevel) {
        // MIDDLE and STRONG share one tip; any lower level gets the low tip.
        return passwordLevel >= PASSWORD_MIDDLE ? R.string.uc_component_password_tip_middle : R.string.uc_component_password_tip_low;
    }

    public static int getPasswordTipResId() {
        return getPasswordTipResId(getPasswordLevel());
    }

    public static boolean isPasswordValid(String password) {
        // The whole password must be 6 to 32 characters, drawn only from ASCII letters, digits and
        // the punctuation set used by hasSpecialCharacter.
        return isMatch(password, "^[a-zA-Z0-9\\-\\/\\:\\;\\(\\)\\¥\\￥\\@\\“\\”\\。\\、\\,\\?\\!\\.\\[\\]\\{\\}\\%\\^\\*\\+\\\\\\~\\#\\$\\&\\=\\_\\—\\|]{6,32}+$");
    }

    public static boolean isPasswordInBlackList(String password) {
        boolean isWeak = false;
        String[] blackList = PASSWORD_BLACK_LIST;
        int count = blackList.length;

        for (int i = 0; i < count; ++i) {
            String weakPassword = blackList[i];
            // Exact, case-sensitive comparison, so "AAAAAA" does not count as blacklisted.
            if (TextUtils.equals(password, weakPassword)) {
                isWeak = true;
                break;
            }
        }

        return isWeak;
    }

    public static int getPasswordLevel() {
        int level = PASSWORD_LOW;
        IConfigBean pageConfigBean = AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
        if (pageConfigBean != null) {
            level = pageConfigBean.getPropertyInt("password_level", PASSWORD_LOW);
        }

        return level;
    }

    private static boolean hasDigit(String content) {
        // matches() must cover the whole string, hence the leading and trailing .* around the
        // class.
        return isMatch(content, ".*\\d+.*");
    }

    private static boolean hasLetter(String content) {
        return isMatch(content, ".*[a-zA-Z]+.*");
    }

    private static boolean hasSpecialCharacter(String content) {
        return isMatch(content, ".*[\\-\\/\\:\\;\\(\\)\\¥\\￥\\@\\“\\”\\。\\、\\,\\?\\!\\.\\[\\]\\{\\}\\%\\^\\*\\+\\\\\\~\\#\\$\\&\\=\\_\\—\\|]+.*");
    }

    /**
     * Returns whether the entire content matches pattern. The pattern is compiled again on every
     * call.
     */
    private static boolean isMatch(String content, String pattern) {
        boolean flag = false;
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(content);
        if (m.matches()) {
            flag = true;
        }

        return flag;
    }
}
