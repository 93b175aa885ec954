/*
 * Resends a link message when its control is clicked. It first checks that a network is available,
 * and if none is, it shows a connection-failure toast instead of resending.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;

/**
 * 超链消息view
 *
 */
class LinkResendClickListener implements View.OnClickListener {
    final ChatItemView_Link linkView;

    LinkResendClickListener(ChatItemView_Link linkView) {
        super();
        this.linkView = linkView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (!NetWorkUtils.isNetworkAvaiable(v.getContext())) {
            ToastUtils.display(linkView.getContext(), R.string.im_chat_connect_failuer_toast);
        } else {
            // The message is read from the link view's tag under R.id.iv_link_icon, so it must be
            // stored there before any click; without that tag, doResend receives null.
            ILinkMessage message = (ILinkMessage) linkView.getTag(R.id.iv_link_icon);
            linkView.presenter.doResend(linkView.getContext(), message);
        }
    }
}
