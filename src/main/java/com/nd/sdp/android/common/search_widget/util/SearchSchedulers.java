package com.nd.sdp.android.common.search_widget.util;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.CurrentUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers of the search pages: the key of the user's history and portal cache, and text and
 * list trimming.
 */
public final class SearchSchedulers {

    private static final String GUEST = "0";

    private SearchSchedulers() {
    }

    /**
     * The signed-in user's id, under which portals and search history are kept; "0" for a guest.
     */
    public static String getScheduler() {
        // A RuntimeException from the account lookup counts as signed out, as does a null user;
        // both give the guest key "0".
        try {
            CurrentUser user = UCManager.getInstance().getCurrentUser();
            if (user != null) {
                return String.valueOf(user.getUserId());
            }
        } catch (RuntimeException e) {
            // not signed in
        }
        return GUEST;
    }

    /**
     * The key of the search history; the same user id as getScheduler.
     */
    public static String getHistoryKey() {
        return getScheduler();
    }

    /**
     * The text cut to maxLength characters with the ellipsis appended, e.g. ("abcdefghij", "...",
     * 8) gives "abcdefgh...". Null gives "".
     */
    public static String ellipsize(String text, String ellipsis, int maxLength) {
        if (text == null) {
            return "";
        }
        if (text.length() <= maxLength) {
            return text;
        }
        // A null ellipsis just cuts the text. A negative maxLength makes substring throw.
        return text.substring(0, maxLength) + (ellipsis == null ? "" : ellipsis);
    }

    /**
     * A new list with the first limit items.
     */
    public static <T> List<T> limitResults(List<T> results, int limit) {
        List<T> list = new ArrayList<>();
        if (results != null) {
            // A null input, or a limit of zero or less, gives an empty list. The input list is not
            // changed.
            for (int i = 0; i < results.size() && i < limit; i++) {
                list.add(results.get(i));
            }
        }
        return list;
    }
}
