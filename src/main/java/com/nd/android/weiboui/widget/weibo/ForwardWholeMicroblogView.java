package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.VoteExtensionView;

/**
 * A forwarded microblog whose root has media and a vote; both show under the root's text.
 */
public class ForwardWholeMicroblogView extends ForwardMultiMediaMicroblogView {

    private VoteExtensionView wholeVoteHelper;

    public ForwardWholeMicroblogView(Context context, ViewConfig config) {
        super(context, config);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // The media helper was already added to the same root by super.afterInit, so the vote is
        // added after it.
        wholeVoteHelper = new VoteExtensionView(context, getForwardDynamicRoot());
    }

    @Override
    protected void afterBind() {
        super.afterBind();
        // super.afterBind fills the media first, then this binds the root microblog's vote.
        wholeVoteHelper.bindMicroblog(rootMicroblog);
    }
}
