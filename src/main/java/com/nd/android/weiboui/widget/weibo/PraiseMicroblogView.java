/*
 * Shows a praise interaction as a forward-style microblog. setMicroblogInterAction stores the
 * interaction, takes its microblog as the root and refreshes the views. bindInteraction fills the
 * user and relative time from the interaction and hides the source line, and afterBind shows a
 * lost-post notice when no praised microblog exists.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.View;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.TimeFormatter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.sdp.imapp.fix.Hack;

public class PraiseMicroblogView extends ForwardMicroblogView implements
		MicroblogViewContract.RooMicroblogListener {

	private static final String TAG = PraiseMicroblogView.class.getSimpleName();
	protected MicroblogInterActionExt interActionInfo;

	public PraiseMicroblogView(Context context,ViewConfig config) {
		super(context,config);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void setRooMicroblog(MicroblogInfoExt rooMicroblog) {
		// 注意这实际上是被赞的微博
		rootMicroblog = interActionInfo.getMicroblogInfoExt();
	}
	
	@Override
	protected void afterBind() {
		super.afterBind();
		if (rootMicroblog == null) {
			forwardContentView.setText(R.string.weibo_has_lost);
		}
	}
	
	@Override
	public void setMicroblogInterAction(MicroblogInterActionExt microblogInterAction) {
		interActionInfo = microblogInterAction;
		// A null interaction leaves the previous state and views untouched.
		if (interActionInfo!= null) {
			setRooMicroblog(interActionInfo.getMicroblogInfoExt());
			rootFlag = false;
			refreshViews();
		}
	}

	@Override
	protected final void setHintText() {
		textContent.contentView.setText(R.string.weibo_praise_your_weibo); 
	}

	@Override
	protected final void bindInteraction() {
		userConfigHolder.bindInterAction(getContext(), interActionInfo, viewConfig, ll_dynamic_panel);

		timeView.setText(TimeFormatter.formatRelativeTime(context,
				interActionInfo.getLTimestamp()));
		fromView.setVisibility(View.GONE);
	}
	

}
