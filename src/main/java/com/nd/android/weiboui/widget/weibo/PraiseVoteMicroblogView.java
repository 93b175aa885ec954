/*
 * Praise view with a vote block: after the base setup a vote helper is built on the forward
 * dynamic root, and every bind passes the praised microblog to it.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.VoteExtensionView;
import com.nd.sdp.imapp.fix.Hack;

public class PraiseVoteMicroblogView extends PraiseMicroblogView {
	private static final String TAG = PraiseVoteMicroblogView.class.getSimpleName();
	private VoteExtensionView voteHelper;

	public PraiseVoteMicroblogView(Context context,ViewConfig config) {
		super(context,config);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void afterInit() {
		super.afterInit();
		voteHelper = new VoteExtensionView(context, getForwardDynamicRoot());
	}
	
	@Override
	protected void afterBind() {
		super.afterBind();
		voteHelper.bindMicroblog(rootMicroblog);
	}

}
