/*
 * Watches activity stops and, when the UcLoginActivity stops while no current user exists, clears
 * the static waiting-for-login flag on the share contact screen, treating that login as abandoned.
 */
package com.nd.module_im.appFactoryComponent;

import android.app.Activity;

import com.nd.module_im.search_v2.activity.ShareInSelectContactActivity;
import com.nd.smartcan.accountclient.UCManager;

class UcLoginActivityWatcher extends ActivityLifecycleAdapter {
    final IMComponent component;

    UcLoginActivityWatcher(IMComponent component) {
        this.component = component;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        if (activity.getLocalClassName().equals("com.nd.sdp.uc.ui.activity.UcLoginActivity") && UCManager.getInstance().getCurrentUser() == null) {
            ShareInSelectContactActivity.waitingForLogin = false;
        }
    }

}
