/*
 * Footer item that shows the microblog's share count, opens a share helper on tap and refreshes
 * the count after a share.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboUtils;

/**
 * 分享
 */
public class ShareFooterItem extends AbstractFooterItem {

    MicroblogShareHelper shareDialog;

    public ShareFooterItem(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    String getZeroText() {
        return context.getString(R.string.weibo_share);
    }

    @Override
    int getIconRes() {
        return R.drawable.social_weibo_icon_share_normal;
    }

    @Override
    long getCount2() {
        return microblog.getObjectCount().getShared();
    }

    @Override
    void onAction() {
        // Any publish type other than 0 blocks sharing with a long toast.
        if(microblog.getPublishType() != 0) {
            MessageUtils.showLongToast(context, context.getString(R.string.weibo_privacy_forbid_share));
            return;
        }

        // The helper is created on first use and reused for later taps on this item.
        if (shareDialog == null) {
            shareDialog = new MicroblogShareHelper() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onShared() {
                    share(ShareFooterItem.this.context);
                    if (!WeiboUtils.isGuest2()) {
                        ShareFooterItem.this.setCount(ShareFooterItem.this.microblog.getObjectCount().getShared());
                    }
                }
            };
        }

        shareDialog.shareMicroblog(context, microblog);
    }
}
