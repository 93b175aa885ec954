/*
 * Wraps RxPermissions so a caller can ask for one runtime permission and react only when it is
 * granted. The answer arrives asynchronously through the subscribed Action1, so requestPermission
 * returns before the user has answered. On denial the user sees the module's permission toast
 * through ToastUtil, and the caller is not told.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;

import com.nd.module_cloudalbum.R;
import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class PermissionUtil {

    /**
     * Asks for one permission. The callback runs only when it is granted; a denial only shows a
     * toast. The callback must not be null.
     */
    public static void requestPermission(final Context context, String permission,
                                         final PermissionCallback callback) {
        RxPermissions.getInstance(context)
                .request(permission)
                .subscribe(new Action1<Boolean>() {
                    {
                        // Never executes; keeps a reference to Hack
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            callback.onGranted();
                        } else {
                            ToastUtil.show(context, R.string.cloudalbum_permission_toast);
                        }
                    }
                });
    }

    /**
     * Implemented by callers; onGranted runs inside the RxPermissions subscription after a grant,
     * never after a denial.
     */
    public interface PermissionCallback {
        void onGranted();
    }
}
