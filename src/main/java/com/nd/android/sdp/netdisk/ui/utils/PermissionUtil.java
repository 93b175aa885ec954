/*
 * Runs an action only once a runtime permission is granted. clickWithPermission asks RxPermissions
 * for the single permission, calls dealEvent.deal() when it is granted, and shows the
 * netdisk_permission_toast message when it is denied.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.Context;

import com.nd.android.sdp.netdisk.R;
import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class PermissionUtil {

    private PermissionUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void clickWithPermission(final Context context, String permission, final DealEvent dealEvent) {
        RxPermissions.getInstance(context)
                .request(permission)
                .subscribe(new Action1<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            dealEvent.deal();
                        } else {
                            ToastUtils.display(context, R.string.netdisk_permission_toast);
                        }
                    }
                });
    }

    /**
     * Callback that holds the action to run after the permission is granted; deal is not called on
     * denial.
     */
    public interface DealEvent {
        void deal();
    }
}
