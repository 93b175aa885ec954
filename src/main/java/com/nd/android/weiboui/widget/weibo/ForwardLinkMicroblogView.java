package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.SharedLinkHolder;

/**
 * A forwarded microblog whose root shares a link; the link card shows under the root's text.
 */
public class ForwardLinkMicroblogView extends ForwardMicroblogView {

    private SharedLinkHolder linkHelper;

    public ForwardLinkMicroblogView(Context context, ViewConfig config) {
        super(context, config);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // After the base class has set up the forward box; this inflates the box's stub on its
        // first call.
        linkHelper = new SharedLinkHolder(context, getForwardDynamicRoot());
    }

    @Override
    protected void afterBind() {
        super.afterBind();
        // Runs after the base class has bound the root's text, so the link card follows it.
        linkHelper.bindLink(rootMicroblog);
    }
}
