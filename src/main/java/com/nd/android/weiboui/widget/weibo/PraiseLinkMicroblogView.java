/*
 * Praise view whose forward area shows a shared link: after the base setup it creates a link
 * holder on the forward dynamic root, and after each bind it feeds the praised microblog to that
 * holder.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.SharedLinkHolder;
import com.nd.sdp.imapp.fix.Hack;

public class PraiseLinkMicroblogView extends PraiseMicroblogView {
	private static final String TAG = PraiseLinkMicroblogView.class.getSimpleName();

	private SharedLinkHolder linkHelper;

	public PraiseLinkMicroblogView(Context context,ViewConfig config) {
		super(context,config);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void afterInit() {
		super.afterInit();
		linkHelper = new SharedLinkHolder(context,getForwardDynamicRoot());
	}

	@Override
	protected void afterBind() {
		super.afterBind();
		linkHelper.bindLink(rootMicroblog);
	}

}
