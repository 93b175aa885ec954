/*
 * Launcher for apps of the disabled type: launch does nothing and always reports failure, so
 * execute returns false for these apps.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.sdp.imapp.fix.Hack;

public class DisabledAppLaunch extends AppLaunch {

    public DisabledAppLaunch() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected boolean launch(Context context, AppCategoryItem app) {
        boolean result = false;
        return result;
    }

}
