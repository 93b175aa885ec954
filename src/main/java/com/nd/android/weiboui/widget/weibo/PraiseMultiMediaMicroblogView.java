/*
 * Praise view that adds photo and video attachments to the forward area: the attachment helper is
 * built on the forward dynamic root after the base setup and is given the praised microblog after
 * each bind.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.MicroblogAttachView;
import com.nd.sdp.imapp.fix.Hack;

public class PraiseMultiMediaMicroblogView extends PraiseMicroblogView {
	private static final String TAG4 = PraiseMultiMediaMicroblogView.class.getSimpleName();

	protected MicroblogAttachView mediaHelper;

	public PraiseMultiMediaMicroblogView(Context context,ViewConfig config) {
		super(context,config);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void afterInit() {
		super.afterInit();
		mediaHelper =new MicroblogAttachView(context, getForwardDynamicRoot(), detailMode, viewConfig.requestCode);
	}

	@Override
	protected void afterBind() {
		super.afterBind();
		mediaHelper.updateContentView(rootMicroblog);
	}

}
