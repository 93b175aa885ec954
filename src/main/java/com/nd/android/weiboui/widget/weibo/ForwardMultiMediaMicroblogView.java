package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.MicroblogAttachView;

/**
 * A forwarded microblog whose root has pictures, audio or video; they show under the root's text.
 */
public class ForwardMultiMediaMicroblogView extends ForwardMicroblogView {

    protected MicroblogAttachView mediaHelper;

    public ForwardMultiMediaMicroblogView(Context context, ViewConfig config) {
        super(context, config);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // The helper is created once per view and placed in the forward layout's dynamic root;
        // afterBind only refreshes it for each bound item.
        mediaHelper = new MicroblogAttachView(context, getForwardDynamicRoot(), detailMode, viewConfig.requestCode);
    }

    @Override
    protected void afterBind() {
        super.afterBind();
        // Runs after the parent's bind step and fills the attachment area from rootMicroblog, not
        // from the forwarding microblog.
        mediaHelper.updateContentView(rootMicroblog);
    }
}
