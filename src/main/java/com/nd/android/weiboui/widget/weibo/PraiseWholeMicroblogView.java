/*
 * Combines the inherited attachments with a vote block. super.afterInit builds the media helper
 * first, then a vote helper is added on the same forward dynamic root, and each bind updates the
 * media before the vote.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.VoteExtensionView;
import com.nd.sdp.imapp.fix.Hack;

public class PraiseWholeMicroblogView extends PraiseMultiMediaMicroblogView {
	private static final String TAG5 = PraiseWholeMicroblogView.class.getSimpleName();
	
	private VoteExtensionView wholeVoteHelper;

	public PraiseWholeMicroblogView(Context context,ViewConfig config) {
		super(context,config);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void afterInit() {
		super.afterInit();
		wholeVoteHelper = new VoteExtensionView(context, getForwardDynamicRoot());
	}
	
	@Override
	protected void afterBind() {
		super.afterBind();
		wholeVoteHelper.bindMicroblog(rootMicroblog);
	}

}
