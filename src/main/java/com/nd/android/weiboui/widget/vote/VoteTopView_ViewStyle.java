/*
 * Builds the header of a vote card, showing the vote title, a line with the vote type and the join
 * count, and a close button. updateView inflates the layout into this view on its first call and
 * caches the child views in a ViewHolder stored as the tag; when given that view back, it reuses
 * the cached views. Visibility settings made before contentView exists are kept in fields and
 * applied by the next updateView.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

public class VoteTopView_ViewStyle extends VoteTopBaseView {
	
	/**
	 * Holds the three child views, looked up once per inflation, so later updates skip
	 * findViewById.
	 */
	private static class ViewHolder {
		public TextView titleText;
		public TextView partNumText;
		public ImageView closeBtn;

		private ViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	/**
	 * The close button's own listener forwards to this field at click time, so it can be replaced
	 * at any moment without rebinding.
	 */
	private View.OnClickListener closeBtnListener;
	/**
	 * Defaults used by updateView: the close button is hidden and the join count is shown.
	 */
	private int closeBtnVisibility = View.GONE;
	private int partNumTextVisibility = View.VISIBLE;

	public VoteTopView_ViewStyle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VoteTopView_ViewStyle(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public View updateView(View convertView, VoteResInfo mVoteResInfo) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with this as the root attaches the layout to this view and returns this,
			// so the tag is set on this view itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_top_viewstyle_view, this);
			setBackgroundDrawable(getResources().getDrawable(R.color.weibo_vote_main_bg_color));
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.title_text);
			viewHolder.partNumText = (TextView) convertView.findViewById(R.id.vote_part_num_text);
			viewHolder.closeBtn = (ImageView) convertView.findViewById(R.id.close_btn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		VoteInfo mVoteInfo = mVoteResInfo.getVoteInfo();
		// When the vote info is null, nothing is bound and the views keep their previous content.
		if (mVoteInfo != null) {
			viewHolder.titleText.setText(mVoteInfo.getTitle());
			viewHolder.partNumText.setVisibility(partNumTextVisibility);
			// A vote type of 0 picks the single-choice label; any other value picks the
			// multi-choice label.
			String voteType = mVoteInfo.getVoteType() == 0?context.getResources().getString(R.string.weibo_vote_type_text_single):context.getResources().getString(R.string.weibo_vote_type_text_multi);
			int voteTextColor = context.getResources().getColor(R.color.weibo_vote_common_a_color);						
			// The line reads as the coloured type label, a non-breaking space, the participant
			// label, a full-width colon, then the join number.
			String str = "<font color='" + voteTextColor + "'>"
					+ voteType + "</font> &nbsp;"
					+ context.getResources().getString(R.string.weibo_vote_do_part_num_text) + "："
					+ mVoteInfo.getJoinNum();
			viewHolder.partNumText.setText(Html.fromHtml(str));
			viewHolder.closeBtn.setVisibility(closeBtnVisibility);
			// A fresh wrapper is set on every update; a click with no listener set does nothing.
			viewHolder.closeBtn.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}
				
				@Override
				public void onClick(View v) {
					if (closeBtnListener != null) {
						closeBtnListener.onClick(v);
					}
				}
			});
		}
		return convertView;
	}
	
	/**
	 * 显示 或 隐藏 右边关闭按钮
	 * @param visibility
	 */
	public void setCloseBtnVisibility(int visibility) {
		// Once contentView exists, the change goes straight to the button; otherwise it is saved
		// for updateView to apply.
		if (contentView != null) {
			ViewHolder viewHolder = (ViewHolder) contentView.getTag();
			viewHolder.closeBtn.setVisibility(visibility);
		} else {
			closeBtnVisibility = visibility;
		}
	}
	
	/**
	 * 显示 或 隐藏 参与人数
	 * @param visibility
	 */
	public void setPartNumTextVisibility(int visibility) {
		if (contentView != null) {
			ViewHolder viewHolder = (ViewHolder) contentView.getTag();
			viewHolder.partNumText.setVisibility(visibility);
		} else {
			partNumTextVisibility = visibility;
		}
	}
	
	/**
	 * 设置关闭按钮点击的监听事件
	 * @param listener
	 */
	public void setCloseBtnListener(View.OnClickListener listener) {
		closeBtnListener = listener;
	}
}
