/*
 * Routes Handler messages back into FriendDetailActivity: what 0 triggers refreshAsset, what 1
 * triggers refreshFriendInfo, and any other code is ignored.
 */
package com.nd.module_im.im.activity;

import android.os.Handler;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

class DetailMessageHandler extends Handler {
    final FriendDetailActivity activity;

    /**
     * The no-argument Handler constructor ties this handler to the constructing thread's Looper,
     * so both refreshes run on that thread.
     */
    DetailMessageHandler(FriendDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.refreshAsset();
                break;
            case 1:
                activity.refreshFriendInfo();
                break;
            default:
                break;
        }
    }
}
