/*
 * Handles a tap on a menu item in MoreFragment. Guests only get a prompt. Other users see the
 * loading dialog while CommandUtil runs a ShareUrlCommand to fetch the share url. The result goes
 * to a ShareUrlCallback carrying the tapped item, which hides the dialog and opens the share
 * dialog.
 */
package com.nd.android.socialshare.activity;

import com.nd.android.socialshare.util.CommandUtil;
import com.nd.android.socialshare.util.ShareStatistics;
import com.nd.android.socialshare.view.ShareMenuAdapter;
import com.nd.android.socialshare.view.SocialShareMenu;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

class MenuClickListener implements ShareMenuAdapter.OnMenuClickListener {
    final MoreFragment fragment;

    MenuClickListener(MoreFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onMenuClick(SocialShareMenu item) {
        if (UCManager.getInstance().isGuest()) {
            ShareStatistics.showGuestPrompt(fragment.getActivity());
        } else {
            fragment.mProgressDialog.showLoading("");
            CommandUtil.execute(fragment.getActivity(), new ShareUrlCommand(this, fragment.getActivity()), new ShareUrlCallback(this, item), true);
        }
    }
}
