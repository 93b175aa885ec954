/*
 * Footer item for forwarding: the count is the microblog's retweet number. A tap forwards the post
 * through WeiboNavigator unless the post is blocked from forwarding.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import utils.StringUtils;

public final class ForwardFooterItem extends AbstractFooterItem {

	public ForwardFooterItem(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	String getZeroText() {
		return context.getString(R.string.weibo_transmit);
	}

	@Override
	int getIconRes() {
		return R.drawable.social_view_icon_forword_normal;
	}

	@Override
	long getCount2() {
		return microblog.getRetweetNum();
	}

	@Override
	void onAction() {
		// A post is blocked when its publish type is non-zero or its cipher string is non-empty,
		// and both cases show the same toast.
		if(microblog.getPublishType() != 0 || !StringUtils.isEmpty(microblog.getMicroBlogCipher())){ // 只有 publishType 为 0 的微博才能进行转发操作  // 加密微博不能进行转发操作
			MessageUtils.showLongToast(context, context.getString(R.string.weibo_privacy_forbid_forward));
		} else {
			// Without a bridge callback, local forwarding defaults to off.
			boolean forwardNeeded = false;
			if (callback != null) {
				forwardNeeded = callback.isLocalForwardNeeded();
			}
			WeiboNavigator.forwardMicroblog(context, microblog, forwardNeeded, forceCloseSelectCircle);
		}
	}
}
