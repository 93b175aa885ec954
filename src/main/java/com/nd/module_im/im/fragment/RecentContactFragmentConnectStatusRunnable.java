/*
 * Shows the IM SDK's connection state as the subtitle of the recent-contact fragment's toolbar.
 * Each run maps one status value to a string resource, so posting the task again after a status
 * change is enough to refresh the subtitle.
 */
package com.nd.module_im.im.fragment;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

/**
 * Maps the IM connection status to the toolbar subtitle; meant to be posted, so it checks
 * detachment before touching views.
 */
class RecentContactFragmentConnectStatusRunnable implements Runnable {
    final RecentContactFragment fragment;

    RecentContactFragmentConnectStatusRunnable(RecentContactFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        if(!fragment.isDetached()) {
            // The status is fetched from the SDK singleton when the task runs, not when it is
            // created, so a delayed post still shows the latest state.
            IMConnectionStatus status = _IMManager.instance.getIMConnectStatus();
            switch(status) {
                case CONNECTING:
                    fragment.mToolbar.setSubtitle(R.string.im_chat_im_connecting);
                    break;
                case DISCONNECT:
                    fragment.mToolbar.setSubtitle(R.string.im_chat_im_offline);
                    break;
                case RECEIVING:
                    fragment.mToolbar.setSubtitle(R.string.im_chat_im_receiving);
                    break;
                // Any other status, including connected, clears the subtitle to an empty string.
                default:
                    fragment.mToolbar.setSubtitle("");
            }

        }
    }
}
