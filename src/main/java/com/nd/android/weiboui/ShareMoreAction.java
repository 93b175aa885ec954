/*
 * Share entry, placed first in the more-action bar when sharing is enabled. A click that the
 * bridge does not claim passes the bound blog to a lazily created MicroblogShareHelper. That
 * helper's onShared callback calls share with this action's context.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 分享
 *
 */
public class ShareMoreAction extends AbstractMoreAction {

    private MicroblogShareHelper shareOperation;

    public ShareMoreAction(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    String getTitle() {
        return context.getString(R.string.weibo_share_to);
    }

    @Override
    int getIconRes() {
        return R.drawable.general_weibo_button_share;
    }

    @Override
    void onAction() {
        if (bridge != null && bridge.canShare()) {
            return;
        }
        // Without a bound blog the click is ignored; MoreActionBar sets the blog before it adds
        // the view.
        if (microblog == null) {
            return;
        }
        if (shareOperation == null) {
            shareOperation = new MicroblogShareHelper() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override public void onShared() {
                    share(ShareMoreAction.this.context);
                }
            };
        }

        shareOperation.shareMicroblog(context, microblog);
    }
}
