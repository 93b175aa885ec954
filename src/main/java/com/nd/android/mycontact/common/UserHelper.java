package com.nd.android.mycontact.common;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.core.User;

import java.util.Locale;
import java.util.Map;

/**
 * How a contact is named on screen.
 */
public final class UserHelper {

    private UserHelper() {
    }

    /**
     * The nick name; without one the real name of the organisation (the short form for Chinese,
     * the full form otherwise, the other form when that one is missing); without that the uid.
     */
    public static String getUserDisplayName(User user) {
        if (user == null) {
            return null;
        }
        String name = user.getNickName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        Map<String, Object> orgExInfo = user.getOrgExInfo();
        if (orgExInfo != null) {
            // Only the language is checked, so zh_CN, zh_TW and zh_HK all prefer the short
            // "real_name".
            boolean chinese = Locale.getDefault().getLanguage().startsWith("zh");
            // Example: in Chinese, {real_name: null, real_name_full: "Zhang San"} falls back to
            // "Zhang San".
            name = text(orgExInfo.get(chinese ? "real_name" : "real_name_full"));
            if (TextUtils.isEmpty(name)) {
                name = text(orgExInfo.get(chinese ? "real_name_full" : "real_name"));
            }
        }
        if (TextUtils.isEmpty(name)) {
            // Last resort so the result is never empty for a non-null user; uid 42 shows as "42".
            name = String.valueOf(user.getUid());
        }
        return name;
    }

    /**
     * The full spelling of the user's name used for sorting and search: the account's full
     * nick-name spelling, else the organisation's "real_name_full". Null when neither is set.
     */
    public static String getNickNameFull(User user) {
        if (user == null) {
            return null;
        }
        String name = user.getNickNameFull();
        if (TextUtils.isEmpty(name) && user.getOrgExInfo() != null) {
            name = text(user.getOrgExInfo().get("real_name_full"));
        }
        return TextUtils.isEmpty(name) ? null : name;
    }

    /**
     * The short spelling (initials) of the user's name: the account's short nick-name spelling,
     * else the organisation's "real_name_short". Null when neither is set.
     */
    public static String getNickNameShort(User user) {
        if (user == null) {
            return null;
        }
        String name = user.getNickNameShort();
        if (TextUtils.isEmpty(name) && user.getOrgExInfo() != null) {
            name = text(user.getOrgExInfo().get("real_name_short"));
        }
        return TextUtils.isEmpty(name) ? null : name;
    }

    private static String text(Object value) {
        // Any non-null value is turned into text, so a number stored in the map comes back as its
        // digits.
        return value == null ? null : String.valueOf(value);
    }

    /** The current time in milliseconds, as the birthday checks compare with it. */
    public static long getServiceTime() {
        return System.currentTimeMillis();
    }

    /**
     * Whether today is the user's birthday: the "birthday" of the organisation (or realm) extra
     * information, written "yyyy-MM-dd" or "MM-dd", against today's month and day.
     */
    public static boolean isBirthdayToday(User user) {
        if (user == null) {
            return false;
        }
        String birthday = null;
        if (user.getOrgExInfo() != null) {
            birthday = text(user.getOrgExInfo().get("birthday"));
        }
        // The realm value is read only when the organisation gives no birthday.
        if (TextUtils.isEmpty(birthday) && user.getRealmExInfo() != null) {
            birthday = text(user.getRealmExInfo().get("birthday"));
        }
        if (TextUtils.isEmpty(birthday)) {
            return false;
        }
        // Example: "1990-05-12" gives 3 parts, so month 5 and day 12; "05/12" gives 2 parts, so
        // month 5 and day 12.
        String[] parts = birthday.trim().split("[-/]");
        if (parts.length < 2) {
            return false;
        }
        try {
            int month = Integer.parseInt(parts[parts.length >= 3 ? 1 : 0].trim());
            // Drops a time part, so "1990-05-12 08:00" and "1990-05-12T08:00" both give day 12.
            int day = Integer.parseInt(parts[parts.length >= 3 ? 2 : 1].trim().split("[ T]")[0]);
            java.util.Calendar today = java.util.Calendar.getInstance();
            today.setTimeInMillis(getServiceTime());
            // Calendar.MONTH counts from 0, hence the +1; the year is ignored.
            return today.get(java.util.Calendar.MONTH) + 1 == month && today.get(java.util.Calendar.DAY_OF_MONTH) == day;
        } catch (NumberFormatException e) {
            // A part that is not a number, such as "May-12", counts as not a birthday.
            return false;
        }
    }
}
