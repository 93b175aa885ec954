/*
 * Displays message-center comments. Each row shows the commenter's avatar, name, relative time,
 * the comment text and the microblog it replied to. When that microblog carries cipher content,
 * renderSourceText rebuilds the source line so the hidden segment shows as plain text to the
 * microblog's author and as an image placeholder to others. setComments, appendComments and clear
 * only change the list, so the caller must call notifyDataSetChanged afterwards.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.ImageHolderSpan;
import com.nd.android.weiboui.MicroblogTextProcessor;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.TimeFormatter;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogUtils;
import com.nd.android.weiboui.widget.ProEditText;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.android.weiboui.widget.weibo.MicroblogContentClickListener;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.List;

import utils.StringUtils;

public class MicroblogCommentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * setComments copies entries into this list rather than keeping the caller's list.
	 */
	private List<MicroblogCommentExt> replyList = new ArrayList<MicroblogCommentExt>();
	private Context context;

	/**
	 * Shared by every row; renderSourceText resets its scope to the current microblog before
	 * building rich text with it.
	 */
	private MicroblogContentClickListener linkHelper = new MicroblogContentClickListener();

	public MicroblogCommentAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context=context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public List<MicroblogCommentExt> getComments() {
		return replyList;
	}

	@Override
	public int getCount() {
		return replyList.size();
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	public MicroblogCommentExt getComment(int position) {
		return replyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// View-holder reuse: the holder is stored in the tag when the row is created, and every
		// field is rebound below on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.weibo_list_item_msg_center_comment, null);
			viewHolder = createViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MicroblogCommentExt replyInfo = getComment(position);
		final long uid = replyInfo.getUid();
		ContentServiceAvatarManager.displayAvatar(uid, viewHolder.avatar);
		viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				WeiboNavigator.openUserProfile(context, uid);
			}
		});

		// The name falls back from the user's nickname to the display name and finally to the
		// numeric uid.
		if (replyInfo.getUser() != null) {
			viewHolder.name.setText(replyInfo.getUser().getNickname());
		} else {
			if (!TextUtils.isEmpty(replyInfo.getDisplayName())) {
				viewHolder.name.setText(replyInfo.getDisplayName());
			} else {
				viewHolder.name.setText(String.valueOf(replyInfo.getUid()));
			}
		}
		viewHolder.time.setText(TimeFormatter.formatRelativeTime(context, replyInfo.getLTimestamp()));
		viewHolder.content.setText(replyInfo.getContentSS());
		viewHolder.content.setMovementMethod(ProTextView.LinkTouchHandler.obtainInstance());
		viewHolder.sourceText.setText(replyInfo.getSourceToSS());
		viewHolder.sourceText.setMovementMethod(ProTextView.LinkTouchHandler.obtainInstance());
		//渲染原微博中的密文内容
		renderSourceText(viewHolder.sourceText, replyInfo, replyInfo.getSourceToSS());
		return convertView;
	}

	/**
	 * Leaves the text set by getView unless the microblog has a cipher, a resolved visibility, and
	 * either cipher content or an article. In that case it clears the field, writes a prefix built
	 * from the author's nickname, then appends the content split around the hidden segment given
	 * by the visibility location and length.
	 */
	private void renderSourceText(ProEditText sourceText, MicroblogCommentExt replyinfo, SpannableString sourceToSS) {

		MicroblogInfoExt microblogInfoExt = replyinfo.getMicroblogInfoExt();

		//微博带有密文时
		if (microblogInfoExt != null && microblogInfoExt.getMicroBlogCipher() != null) {
			MicroBlogCipher microBlogCipher = AttachInfo.getMicroBlogCipher(microblogInfoExt);
			MicroblogVisibility microblogVisibility = MicroblogUtils.resolveVisibility(microblogInfoExt);

			if (microblogVisibility != null && microBlogCipher != null
					&& (!StringUtils.isEmpty(microBlogCipher.getContent()) || microBlogCipher.getArticle() != null)) {
				sourceText.setText("");
				//清空
				//评论了某用户的加密微博
				String b = String.format(context.getResources().getString(R.string.weibo_comment_someones_weibo), microblogInfoExt.getUser().getNickname(), "");

				sourceText.append(b);
				// For other users the hidden segment is a one-character string covered by an
				// ImageHolderSpan, so the placeholder image shows in place of that character.
				ImageHolderSpan span = new ImageHolderSpan(context, ImageHolderSpan.createImageHolderBitmap(context));
				SpannableString iamgeSS = new SpannableString("1");
				iamgeSS.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				int textSize = (int) sourceText.getTextSize();
				linkHelper.setScope(MicroblogTextProcessor.createScope(microblogInfoExt));
				// Truncated microblogs are split using the plain content. If that content is
				// shorter than location, the whole source text is appended unchanged. Otherwise
				// the output is the content before location, then the hidden segment, then the
				// content from location onward.
				if (TimeFormatter.isTruncatedWeibo(microblogInfoExt)) {
					if (microblogInfoExt.getContent().length() < microblogVisibility.getLocation()) {
						sourceText.append(sourceToSS);
					} else {
						String frontContent = (String)microblogInfoExt.getContent().subSequence(0, microblogVisibility.getLocation());
						String backContent = (String)microblogInfoExt.getContent().subSequence(microblogVisibility.getLocation(), microblogInfoExt.getContent().length());
						sourceText.append(TimeFormatter.buildRichText(context, frontContent, textSize, textSize, linkHelper));
						// Only the microblog's author sees the hidden text itself, cut from the
						// cipher content between location and location + length.
						if (microblogInfoExt.getUid() == WeiboUtils.getCurrentUid()) {
							String iamgeSS1 = microBlogCipher.getContent().substring(microblogVisibility.getLocation(), microblogVisibility.getLocation() + microblogVisibility.getLength());
							sourceText.append(iamgeSS1);
						} else {
							sourceText.append(iamgeSS);
						}
						sourceText.append(TimeFormatter.buildRichText(context, backContent, textSize, textSize, linkHelper));
					}
				} else {

					// Otherwise the cipher content is split in three. With content "abcdefgh",
					// location 2 and length 3, the front is "ab", the hidden part "cde" and the
					// back "fgh".
					SpannableString frontContent = TimeFormatter.buildRichText(context, microBlogCipher.getContent().substring(0, microblogVisibility.getLocation()), textSize, textSize, linkHelper);
					int start = microblogVisibility.getLocation() + microblogVisibility.getLength();
					int end = microBlogCipher.getContent().length();
					SpannableString backContent = TimeFormatter.buildRichText(context, microBlogCipher.getContent().substring(start, end), textSize, textSize, linkHelper);
					sourceText.append(frontContent);

					if (microblogInfoExt.getUid() == WeiboUtils.getCurrentUid()) {
						String iamgeSS1 = microBlogCipher.getContent().substring(microblogVisibility.getLocation(), microblogVisibility.getLocation() + microblogVisibility.getLength());
						sourceText.append(iamgeSS1);
					} else {
						sourceText.append(iamgeSS);
					}

					sourceText.append(backContent);
				}

			}

		}
	}

	/**
	 * A null list is ignored; otherwise the current entries are replaced by the given ones.
	 */
	public void setComments(List<MicroblogCommentExt> replyInfoList) {
		if (replyInfoList != null) {
			replyList.clear();
			replyList.addAll(replyInfoList);
		}
	}

	public void clear() {
		if (replyList != null) {
			replyList.clear();
		}
	}

	/**
	 * Adds the given entries after the existing ones with no duplicate check, so appending an
	 * overlapping batch repeats comments.
	 */
	public void appendComments(List<MicroblogCommentExt> replyInfoList) {
		if (replyInfoList != null) {
			if (replyList == null) {
				this.replyList = replyInfoList;
			} else {
				this.replyList.addAll(replyInfoList);
			}
		}
	}

	/**
	 * Returns null for an empty list, otherwise the most recently appended comment.
	 */
	public MicroblogCommentExt getLastComment() {
		return replyList != null && replyList.size() != 0 ? replyList.get(replyList.size() - 1) : null;
	}

	private ViewHolder createViewHolder(View view) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.avatar = (ImageView) view.findViewById(R.id.avatar);
		viewHolder.name = (TextView) view.findViewById(R.id.name);
		viewHolder.time = (TextView) view.findViewById(R.id.time);
		viewHolder.content=(ProTextView)view.findViewById(R.id.comment);
		viewHolder.sourceText=(ProEditText)view.findViewById(R.id.source_tweet);
		return viewHolder;
	}

	/**
	 * Caches the five row views, looked up once per inflated row.
	 */
	private static class ViewHolder {
		ImageView avatar;
		TextView name;
		TextView time;
		ProTextView content;
		ProEditText sourceText;

		private ViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

}
