/*
 * Footer item that opens a red envelope page addressed to the microblog's author and keeps no
 * count of its own.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.utils.common.ToastHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.weibo.WeiboUtils;

import utils.EventAspect;

public final class RedEnvelopeFooterItem extends AbstractFooterItem {

    public RedEnvelopeFooterItem(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    String getZeroText() {
        return context.getString(R.string.weibo_red_envelope);
    }

    @Override
    int getIconRes() {
        return R.drawable.social_weibo_icon_reward;
    }

    @Override
    long getCount2() {
        // Always 0, so the item shows its zero text.
        return 0;
    }

    @Override
    void onAction() {
        // Guests are sent to login. The current user cannot send to their own microblog and gets a
        // message instead. Otherwise the page opens with the author's uid as peerUid and a
        // statistics event is logged.
        if (WeiboUtils.isGuest2()) {
            WeiboNavigator.openLogin(context);
        } else {
            long contactId = microblog.getUid();
            if (WeiboUtils.getCurrentUid() == contactId) {
                ToastHelper.showMessage(R.string.weibo_red_envelope_deny_self);
            } else {
                AppFactory.instance().goPage(context, "cmp://com.nd.social.redenvelope/redenvelope_single_page?peerUid=" + contactId);
                EventAspect.statisticsEvent(context, "social_weibo_action_reward", null);
            }
        }
    }
}
