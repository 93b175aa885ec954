/*
 * Receives the result of ShareUrlCommand for a tapped menu item. Success and failure both hide the
 * loading dialog and open the share dialog for the item. Only a success with a non-empty url
 * replaces the share object's target url; failure keeps the old one. Nothing is done once the
 * hosting activity is finishing.
 */
package com.nd.android.socialshare.activity;

import android.text.TextUtils;

import com.nd.android.socialshare.view.SocialShareMenu;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;

class ShareUrlCallback implements CommandCallback<String> {
    final MenuClickListener listener;
    final SocialShareMenu menu;

    ShareUrlCallback(MenuClickListener listener, SocialShareMenu menu) {
        this.listener = listener;
        this.menu = menu;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(String url) {
        applyTargetUrl(url);
    }

    @Override
    public void onFail(Exception ex) {
        if (!listener.fragment.getActivity().isFinishing()) {
            listener.fragment.mProgressDialog.hideLoading();
            listener.fragment.showShareDlg(menu);
        }
    }

    public void applyTargetUrl(String url) {
        if (!listener.fragment.getActivity().isFinishing()) {
            listener.fragment.mProgressDialog.hideLoading();
            // A null or empty url leaves the existing target url, just as a failure does.
            if (!TextUtils.isEmpty(url)) {
                listener.fragment.mShareObject.setTargetUrl(url);
            }
            listener.fragment.showShareDlg(menu);
        }
    }
}
