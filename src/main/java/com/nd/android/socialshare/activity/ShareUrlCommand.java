/*
 * Background command that asks ShareTracker for a share url. The url is built from the target url
 * and biz type of the MoreFragment share object, read through the menu listener when the command
 * runs. Errors are wrapped by ShareCommand.execute.
 */
package com.nd.android.socialshare.activity;

import android.content.Context;

import com.nd.android.socialshare.command.ShareCommand;
import com.nd.android.socialshare.util.ShareTracker;
import com.nd.sdp.imapp.fix.Hack;

class ShareUrlCommand extends ShareCommand<String> {
    final MenuClickListener menuListener;

    ShareUrlCommand(MenuClickListener listener, Context context) {
        super(context);
        this.menuListener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String doExecute() throws Exception {
        return fetchShareUrl();
    }

    public String fetchShareUrl() throws Exception {
        return ShareTracker.getShareUrl(menuListener.fragment.mShareObject.getTargetUrl(), menuListener.fragment.mShareObject.getShareBizType());
    }
}
