/*
 * Gives a static shortcut to the signed-in account's user id, read from the UCManager singleton on
 * each call.
 */
package com.nd.android.homework.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

public class UCManagerHelper {

    public UCManagerHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static long getUserId() {
        long uid = UCManager.getInstance().getCurrentUserId();
        return uid;
    }
}
