/*
 * Microblog view that adds photo and video attachments. afterInit creates the attachment helper on
 * the dynamic root, afterBind hands it the bound microblog, and setAttachments stamps each
 * attachment with the microblog's resolved visibility before passing the lists on. The helper
 * exists only after afterInit, so setAttachments must come after initialisation.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.MicroblogAttachView;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.business.MicroblogUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MultiMediaMicroblogView extends MicroblogView {
	private static final String TAG3 = MultiMediaMicroblogView.class.getSimpleName();

	protected MicroblogAttachView mediaHelper;

	public MultiMediaMicroblogView(Context context,ViewConfig config) {
		super(context,config);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void afterInit() {
		mediaHelper =new MicroblogAttachView(context, getDynamicRoot(), detailMode, viewConfig.requestCode);
	}
	
	@Override
	protected void afterBind() {
		super.afterBind();
		mediaHelper.updateContentView(microblog);
	}

	public void setAttachments(List<AttachInfo> photo, List<AttachInfo> video) {
		// A null list is skipped here and passed to the helper as it is.
		if (photo!= null) {
			for (AttachInfo pinfo:photo) {
				pinfo.setMicroblogVisibility(MicroblogUtils.resolveVisibility(microblog));
			}
		}
		
		if (video!= null) {
			for (AttachInfo pinfo:video) {
				pinfo.setMicroblogVisibility(MicroblogUtils.resolveVisibility(microblog));
			}
		}
		
		mediaHelper.setAttachData(photo, video);
	}

}
