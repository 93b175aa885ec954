package com.nd.android.mycontact.common;

import com.nd.smartcan.accountclient.core.User;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Orders the users of the organization tree as the user sees them: by display name, in the
 * collation of Chinese (pinyin order for Chinese names), then by uid.
 */
public final class OrgTreeUserSortUtil {

    private OrgTreeUserSortUtil() {
    }

    /**
     * Sorts the users found by a search in place; null or empty lists are left as they are.
     */
    public static void sortOrgTreeUserInSearch(List<User> users) {
        if (users == null || users.size() < 2) {
            return;
        }
        // The China collator orders Chinese names by pinyin rather than by char code.
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(users, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                // Null users and null names compare as "", so they sort before named users.
                String na = a == null ? "" : UserHelper.getUserDisplayName(a);
                String nb = b == null ? "" : UserHelper.getUserDisplayName(b);
                int byName = collator.compare(na == null ? "" : na, nb == null ? "" : nb);
                if (byName != 0) {
                    return byName;
                }
                // The uid breaks ties between equal names, so users with the same name always come
                // out in the same order.
                long ua = a == null ? 0 : a.getUid();
                long ub = b == null ? 0 : b.getUid();
                // Compared without subtraction, so a large uid difference cannot overflow the int
                // result.
                return ua < ub ? -1 : (ua == ub ? 0 : 1);
            }
        });
    }
}
