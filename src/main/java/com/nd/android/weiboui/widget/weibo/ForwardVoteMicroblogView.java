package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.VoteExtensionView;

/**
 * A forwarded microblog whose root holds a vote; the vote shows under the root's text.
 */
public class ForwardVoteMicroblogView extends ForwardMicroblogView {

    private VoteExtensionView voteHelper;

    public ForwardVoteMicroblogView(Context context, ViewConfig config) {
        super(context, config);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Created once per view in the forward layout's dynamic root; afterBind rebinds it for
        // each item.
        voteHelper = new VoteExtensionView(context, getForwardDynamicRoot());
    }

    @Override
    protected void afterBind() {
        super.afterBind();
        // The vote comes from rootMicroblog, the forwarded microblog, not from the one that
        // forwarded it.
        voteHelper.bindMicroblog(rootMicroblog);
    }
}
