/*
 * Footer item for comments: it shows the comment count from the microblog's object count, or 0
 * when that is absent. A tap opens the comment editor when there are no comments yet, and the
 * detail page otherwise.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public final class CommentFooterItem extends AbstractFooterItem {


	public CommentFooterItem(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	String getZeroText() {
		return context.getString(R.string.weibo_comment);
	}

	@Override
	int getIconRes() {
		return R.drawable.social_weibo_icon_comments;
	}

	@Override
	long getCount2() {
		return microblog.getObjectCount() != null ? microblog.getObjectCount()
				.getComment() : 0;
	}

	@Override
	void onAction() {
		int replyNum = microblog.getObjectCount() != null ? microblog.getObjectCount().getComment() : 0;
		// Example: a post with 0 replies goes straight to the editor, while one with 3 replies
		// opens the detail view.
		if (replyNum == 0) {
			WeiboNavigator
					.openCommentEditor(context, microblog, null, null);
		} else {
			WeiboNavigator.openMicroblogDetailCloseCircle(context, microblog, true, false, forceCloseSelectCircle);
		}
	}
}
