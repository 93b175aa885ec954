/*
 * Adds a vote widget to the llExtension container of a microblog view and fills it from either the
 * unsent post's parameters or the microblog's vote result. Tapping the top of the widget opens
 * vote details only for microblogs without post parameters. bindMicroblog must run before any tap,
 * since the click listener reads the bound microblog.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.vote.VoteWeiboView;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票
 */
public class VoteExtensionView {
	private Context context; // 上下文
	private VoteWeiboView voteView; // 投票主界面
	private MicroblogInfoExt microblog; // 微博总包含内容
	/**
	 * Before a vote result is loaded, items is null and is passed on as null. The raw list is cast
	 * to ArrayList for openVoteDetail.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (microblog.getPostParam() == null) {
				VoteInfo voteInfo = null;
				if (voteView.getVoteResInfo() != null) {
					voteInfo = voteView.getVoteResInfo().getVoteInfo();
				}
				List items = voteInfo == null ? null : voteInfo
						.getItems();
				VoteManager.getInstance().openVoteDetail(context,
						microblog.getVoteId(), (ArrayList) items);
			}
		}
	};

	public VoteExtensionView(Context context, View contentView) {
		this.context = context;
		LinearLayout llExtension = (LinearLayout) contentView
				.findViewById(R.id.llExtension);
		voteView = new VoteWeiboView(context);
		voteView.setTopViewOnclickListener(clickListener);
		// Wrap-content layout with a normal top margin, appended to the end of llExtension.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, context.getResources().getDimensionPixelSize(
				R.dimen.weibo_margin_normal), 0, 0);
		voteView.setLayoutParams(params);
		llExtension.addView(voteView);
	}

	/**
	 * 改变投票的外部显示数据
	 */
	public void bindMicroblog(MicroblogInfoExt microblog) {
		this.microblog = microblog;
		// Unsent microblogs show the vote from the pending post parameters and hide the close
		// button. Sent ones show the microblog's vote result info.
		if (MicroblogUtils.isNotSent(this.microblog)) {
			voteView.setData(this.microblog.getPostParam().getVoteInfo());
			voteView.setCloseBtnVisibility(View.GONE);
		} else {

			voteView.setData(this.microblog.getVoteResInfo());
		}
	}

}
