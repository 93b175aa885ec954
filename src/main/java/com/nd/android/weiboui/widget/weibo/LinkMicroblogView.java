package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.SharedLinkHolder;

/**
 * A microblog that shares a link; the link card shows under its text.
 */
public class LinkMicroblogView extends MicroblogView {

    private SharedLinkHolder linkHelper;

    public LinkMicroblogView(Context context, ViewConfig config) {
        super(context, config);
    }

    @Override
    protected void afterInit() {
        // The link card is created once and placed in the dynamic root; afterBind rebinds it for
        // each microblog.
        linkHelper = new SharedLinkHolder(context, getDynamicRoot());
    }

    @Override
    protected void afterBind() {
        super.afterBind();
        // Binds this item's own microblog, not a root one as the forward views do.
        linkHelper.bindLink(microblog);
    }
}
