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
            boolean chinese = Locale.getDefault().getLanguage().startsWith("zh");
            name = text(orgExInfo.get(chinese ? "real_name" : "real_name_full"));
            if (TextUtils.isEmpty(name)) {
                name = text(orgExInfo.get(chinese ? "real_name_full" : "real_name"));
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(user.getUid());
        }
        return name;
    }

    private static String text(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
