/*
 * Observable whose observers, such as ManagedTask, treat the Integer CANCEL_CODE as a cancel
 * signal.
 */
package com.nd.android.u.tast.lottery.common.task;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Observable;

public class CancelNotifier extends Observable {
    public static final Integer CANCEL_CODE = 1;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
