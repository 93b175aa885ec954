/*
 * Reads the current user's id from the account client's UCManager singleton, either as a long or
 * as its decimal string.
 */
package com.nd.ele.android.exp.data.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

public class UcManagerUtil {
    public UcManagerUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getUserId() {
        // String.valueOf gives the plain decimal form, e.g. 12345 becomes "12345".
        return String.valueOf(getUserIdLong());
    }

    public static long getUserIdLong() {
        return UCManager.getInstance().getCurrentUserId();
    }
}
