/*
 * Feeds a list that shows the retweets, comments or praises of one microblog, switching between
 * the three public lists by currentType. getCount and getItem read the selected list. getView
 * chooses the loading, empty or content state for a recycled row. bindItemView fills the row's
 * CommentViewHolder from whatever getItem returns, branching on the object's class rather than on
 * the mode. The add, insert, remove and mark methods change the lists in place, and only
 * finishLoading and updatePraise call notifyDataSetChanged, so callers of the other mutators must
 * refresh the list themselves.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.TimeFormatter;
import com.nd.android.weiboui.utils.common.NetworkUtils;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import utils.LanguageUtils;

/**
 * Backs a list that shows one of three lists at a time, chosen by currentType: 0 retweets, 1
 * comments, 2 praises, -1 none. Every row is inflated from the same comment layout and reshaped
 * per item kind.
 */
public class RetweetCommentPraiseAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Each list is null until an add or insert method creates or adopts one; isCurrentListEmpty
	 * treats null the same as empty.
	 */
	public List<MicroblogInfoExt> retweets;
	public List<MicroblogCommentExt> comments;
	public List<MicroblogInterActionExt> praises;
	/**
	 * Starts true, so an empty list shows the progress bar until finishLoading() is called; after
	 * that an empty list shows the type's empty image and hint instead.
	 */
	private boolean loading = true;
	/**
	 * Until setCurrentType is called the value is -1, which isCurrentListEmpty reports as empty,
	 * so getView draws only the one row with its content views hidden.
	 */
	private int currentType = -1;
	/**
	 * Null until the first bindItemView creates it.
	 */
	private AvatarClickListener avatarListener;

	public RetweetCommentPraiseAdapter(Context context) {
		this.context = context;
		// The context given here is also used for resources, toasts, the resend service and the
		// MicroblogDetailActivity check in comment rows.
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Boolean.FALSE unboxes to false, so this println never runs; it only makes the class
		// refer to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCurrentType() {
		return currentType;
	}

	/**
	 * Only stores the value and does not notify, so the list shows the new mode after the next
	 * notifyDataSetChanged.
	 */
	public void setCurrentType(int currentType) {
		this.currentType = currentType;
	}

	public boolean isRetweetMode() {
		return currentType == 0;
	}
	
	public boolean isCommentMode() {
		return currentType == 1;
	}
	
	public boolean isPraiseMode() {
		return currentType == 2;
	}

	@Override
	public int getCount() {
		// Example: in comment mode with 5 comments this returns 5; with comments null it returns 1
		// for the empty row.
		int count = 0;
		// An empty or unselected list still reports one row, so getView can draw the loading or
		// empty state in it.
		if (isCurrentListEmpty()) {
			count = 1;// only empty view
		} else {
			switch (currentType) {
			case 0:
				count = retweets.size();
				break;
			case 1:
				count = comments.size();
				break;
			// There is no break here, but default only breaks, so the praise count is not changed.
			case 2:
				count = praises.size();
			default:
				break;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Stays null when the current list is empty or unselected; getView never asks for an item
		// then, because it draws the empty row instead.
		Object itemObject = null;
		if (!isCurrentListEmpty()) {
			switch (currentType) {
			case 0:
				// In retweet mode, a position past the end of retweets falls through to the
				// comment and then praise lookups, so a mismatched position can return an object
				// of another kind.
				if(retweets.size() > position){
					return retweets.get(position);
				}
				// falls through to the comment list
			case 1:
				if(comments.size() > position){
					return comments.get(position);
				}
				// Leaves the switch and goes on to the praise lookup below, not straight to
				// return; case 2 reaches the same lookup.
				break;
			case 2:
				break;
			default:
				return itemObject;
			}
			// Reached in modes 0 to 2; a position past the end of praises returns null.
			if(praises.size() > position){
				itemObject = praises.get(position);
			}
		}
		return itemObject;
	}

	@Override
	public long getItemId(int position) {
		// The position itself is the id, so ids shift whenever addComment or updatePraise inserts
		// at index 0.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated and given a holder; recycled rows reuse the holder kept in
		// their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.weibo_list_item_comment, parent, false);
			CommentViewHolder viewHolder = new CommentViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		CommentViewHolder viewHolder = (CommentViewHolder) convertView.getTag();
		// The same recycled holder is used for the empty row and for real rows, so each branch
		// must reset every view it touched.
		if (isCurrentListEmpty()) {
			if (loading) {
				// in loading mode
				viewHolder.showLoading();
			} else {
				int ivImgResID = 0;
				int tvHintTextID = 0;
				// no content, so hide all content views, only show empty image and hint
				switch (currentType) {
				// With no type selected, both resource ids stay 0, so neither the empty image nor
				// the hint is shown.
				case -1: // no type selected
					viewHolder.hideMainViews();
					break;
				case 0: // retweets
					ivImgResID = R.drawable.general_not_icon_forwarding;
					tvHintTextID = R.string.weibo_no_forward_hint;
					break;
				case 1: // comments
					ivImgResID = R.drawable.general_not_icon_chat;
					tvHintTextID = R.string.weibo_no_comment_hint;
					break;
				case 2: // praises
					ivImgResID = R.drawable.social_weibo_general_not_icon_praise;
					tvHintTextID = R.string.weibo_no_praise_hint;
					break;
				default:
					break;
				}
				// A resource id of 0 means none was chosen, which happens for -1 and for any
				// unknown type.
				if (ivImgResID > 0) {
					viewHolder.showEmptyImage(ivImgResID);
				}
				if (tvHintTextID > 0) {
					viewHolder.showHint(tvHintTextID);
				}
			}
		} else {
			viewHolder.showContent();
			// A recycled view may still show the empty-state hint from a previous empty list.
			viewHolder.setHintVisible(false);
			bindItemView(position, viewHolder);
		}
		return convertView;
	}

	/**
	 * Null and empty count alike, and any type other than 0 to 2, including -1, counts as empty.
	 */
	public boolean isCurrentListEmpty() {
		boolean empty = false;
		switch (currentType) {
		case 0:
			empty = retweets == null || retweets.isEmpty(); 
			break;
		case 1:
			empty = comments == null || comments.isEmpty(); 
			break;
		case 2:
			empty = praises == null || praises.isEmpty(); 
			break;
		default:
			empty = true;
			break;
		}
		return empty;
	}

	private void bindItemView(int position, CommentViewHolder viewHolder) {
		// If getItem returns null or an unknown type, uid stays 0 and name stays empty, so the row
		// gets a blank name and an avatar requested for uid 0.
		long uid = 0;
		String name = "";
		// Clears a name left on a recycled row before the item is read.
		viewHolder.nameText.setText(name);
		// Clears a resend listener left on a recycled row by an earlier failed comment.
		viewHolder.container.setOnClickListener(null);
		viewHolder.container.setClickable(false);
		// The row kind is decided here by the object's class, so in retweet mode an object from
		// another list is drawn as its own kind.
		final Object obj = getItem(position);
		if (obj instanceof MicroblogInfoExt) {
			MicroblogInfoExt r = (MicroblogInfoExt) obj;
			uid = r.getUser().getUid();
			name = r.getUser().getNickname();
			viewHolder.timeText.setText(TimeFormatter.formatRelativeTime(context, r.getLTimestamp()));
			viewHolder.contentText.setText(r.getContentSS());
			viewHolder.contentText.setMovementMethod(ProTextView.LinkTouchHandler.obtainInstance());
			// Retweet rows have no reply button; showContent made it visible, so it is hidden
			// again here.
			viewHolder.commentButton.setVisibility(View.GONE);
		} else if (obj instanceof MicroblogCommentExt) {
			final MicroblogCommentExt c = (MicroblogCommentExt) obj;
			uid = c.getUser().getUid();
			name = c.getUser().getNickname();
			// Reset here because a recycled row may still be clickable from an earlier failed
			// comment.
			viewHolder.container.setClickable(false);
			viewHolder.commentButton.setVisibility(View.GONE);
			// postParam is only dereferenced in the cmtId 0 branch, so a local comment must carry
			// one.
			PostParam postParam = c.getPostParam();
			// A comment with cmtId 0 exists only locally. It is either still being sent or, when
			// isFailToSend is set, shows a prompt to tap and resend.
			if (c.getCmtId() > 0) {
				viewHolder.timeText.setText(TimeFormatter.formatRelativeTime(context, c.getLTimestamp()));
				viewHolder.commentButton.setVisibility(View.VISIBLE);
				// Reply is offered only for comments the server has stored, and the callback does
				// nothing unless the adapter's context is a MicroblogDetailActivity.
				viewHolder.commentButton.setOnClickListener(new View.OnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick(View v) {
						if (context instanceof MicroblogDetailActivity) {
							((MicroblogDetailActivity) context).replyComment(c);
						}
					}
				});
			} else {
				if (postParam.isFailToSend()) {
					viewHolder.timeText.setText(context.getResources().getString(R.string.weibo_click_to_repost));
					viewHolder.container.setClickable(true);
					// c is final, so this listener resends the post parameters of exactly the
					// comment this row was bound to.
					viewHolder.container.setOnClickListener(new View.OnClickListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onClick(View v) {
							// With no network, only a toast is shown and the status text stays on
							// the resend prompt.
							if (!NetworkUtils.isNetworkAvailable(context)) {
								Toast.makeText(context, R.string.weibo_net_warn_no_network, Toast.LENGTH_SHORT).show();
							} else {
								// The status switches to the sending text at once; if sending
								// fails again, the resend prompt returns only after
								// markCommentFailed sets the flag and the row is bound again.
								viewHolder.timeText.setText(context.getResources().getString(R.string.weibo_is_posing_tweet));
								WeiboNavigator.startPostTweetService(context, c.getPostParam(), null);
							}
						}
					});
				} else {
					// The comment is still being sent, so the row only shows status text and has
					// no click action.
					viewHolder.timeText.setText(context.getResources().getString(R.string.weibo_is_posing_tweet));
				}
			}
			viewHolder.contentText.setText(c.getContentSS());
			viewHolder.contentText.setMovementMethod(ProTextView.LinkTouchHandler.obtainInstance());
		}

		// Retweets and comments put the name at the top, beside the avatar, stopping before the
		// reply button. The sides are swapped for Arabic so the row reads right to left.
		if (obj instanceof MicroblogInfoExt || obj instanceof MicroblogCommentExt) {
			// New params are built on every bind because a recycled row may still carry the
			// vertically centred rules set for a praise row.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_TOP, R.id.avatar);
			if (LanguageUtils.isArabic()) {
				params.addRule(RelativeLayout.LEFT_OF, R.id.avatar);
				params.addRule(RelativeLayout.RIGHT_OF, R.id.comment_me);
			} else {
				params.addRule(RelativeLayout.RIGHT_OF, R.id.avatar);
				params.addRule(RelativeLayout.LEFT_OF, R.id.comment_me);
			}
			viewHolder.nameText.setLayoutParams(params);
		} else if (obj instanceof MicroblogInterActionExt) {
			MicroblogInterActionExt p = (MicroblogInterActionExt) obj;
			uid = p.getUser().getUid();
			name = p.getUser().getNickname();
			// Praise rows have no time or content, so the name is centred vertically beside the
			// avatar instead of aligned to its top.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			if (LanguageUtils.isArabic()) {
				params.addRule(RelativeLayout.LEFT_OF, R.id.avatar);
			} else {
				params.addRule(RelativeLayout.RIGHT_OF, R.id.avatar);
			}
			viewHolder.nameText.setLayoutParams(params);
			// Praise rows show only the avatar and name. showContent() makes these views visible
			// again before the next bind.
			viewHolder.timeText.setVisibility(View.GONE);
			viewHolder.contentText.setVisibility(View.GONE);
			viewHolder.commentButton.setVisibility(View.GONE);
		}

		// Gravity is set on every bind so that a recycled row follows the current language.
		if (LanguageUtils.isArabic()) {
			viewHolder.nameText.setGravity(Gravity.RIGHT);
		} else {
			viewHolder.nameText.setGravity(Gravity.LEFT);
		}
		// This is called even when uid is still 0 because no item was found.
		ContentServiceAvatarManager.displayAvatar(uid, viewHolder.avatar);
		if (avatarListener == null) {
			// A single listener is shared by all rows; it reads the user id from the avatar's tag
			// at click time.
			avatarListener = new AvatarClickListener();
		}
		// Must be a Long; AvatarClickListener ignores tags of any other type.
		viewHolder.avatar.setTag(Long.valueOf(uid));
		viewHolder.avatar.setOnClickListener(avatarListener);
		viewHolder.nameText.setText(name);
		// Hides the divider under the last row.
		if (position == getCount() - 1) {
			viewHolder.divider.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.divider.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Once this is called, empty lists show their empty image and hint instead of the spinner;
	 * this class never sets loading back to true.
	 */
	public void finishLoading() {
		loading = false;
		notifyDataSetChanged();
	}

	/**
	 * Removes the first entry whose getId equals itemId. Type 2 and any other type change nothing,
	 * and the adapter is not notified.
	 */
	public void removeItem(String itemId, int type) {
		switch (type) {
		case 0:
			if (retweets == null || retweets.isEmpty()) {
			} else {
				for (MicroblogInfoExt weiboInfo : retweets) {
					if (weiboInfo.getId().equals(itemId)) {
						// Removing inside the for-each is allowed only because of the break right
						// after it; going on iterating would throw
						// ConcurrentModificationException.
						retweets.remove(weiboInfo);
						break;
					}
				}
			}
			break;
		case 1:
			if (comments == null || comments.isEmpty()) {
			} else {
				for (MicroblogCommentExt comment : comments) {
					if (comment.getId().equals(itemId)) {
						comments.remove(comment);
						break;
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Appends in the given order with no sorting and no duplicate check, unlike insertRetweet.
	 */
	public void addRetweets(List<MicroblogInfoExt> retweetList) {
		if (retweets == null) {
			// Keeps the caller's list itself, so later adds and removes change that list too.
			retweets = retweetList;
		} else {
			retweets.addAll(retweetList);
		}
	}

	/**
	 * Creates a list owned by the adapter when none exists, whereas addComments adopts the
	 * caller's list.
	 */
	public void addComment(MicroblogCommentExt comment) {
		if (comments == null) {
			comments = new ArrayList<MicroblogCommentExt>();
		}
		// New comments go to the top of the list.
		comments.add(0, comment);
	}

	/**
	 * The first call adopts the caller's list itself; later calls append to that same list, so the
	 * caller's list changes too.
	 */
	public void addComments(List<MicroblogCommentExt> commentList) {
		if (comments == null) {
			comments = commentList;
		} else {
			comments.addAll(commentList);
		}
	}

	/**
	 * Swaps the local placeholder (cmtId 0) created at localCreateAt for the comment the server
	 * returned, keeping its position. Does nothing if no such placeholder exists.
	 */
	public void replaceLocalComment(MicroblogCommentExt comment, long localCreateAt) {
		if (comments == null || comments.isEmpty()) {
			return;
		}
		// Only entries with cmtId 0 are matched, so a server comment that happens to share
		// localCreateAt is never replaced.
		for (int i = 0; i < comments.size(); i++) {
			MicroblogCommentExt temp = comments.get(i);
			if (temp.getCmtId() == 0 && temp.getPostParam().getLocalCreateAt() == localCreateAt) {
				comments.remove(i);
				comments.add(i, comment);
				break;
			}
		}
	}

	/**
	 * 将ID为localCreateAt的本地评论标记为发表失败状态
	 */
	public void markCommentFailed(long localCreateAt) {
		if (comments == null || comments.isEmpty()) {
			return;
		}
		for (MicroblogCommentExt ri : comments) {
			if (ri.getCmtId() == 0 && ri.getPostParam().getLocalCreateAt() == localCreateAt) {
				// Only the flag changes and nothing is notified; the row shows the resend prompt
				// after the caller redraws it.
				ri.getPostParam().setIsFailToSend(true);
				break;
			}
		}
	}

	public void addPraises(List<MicroblogInterActionExt> userList) {
		// The first list is adopted as it is, so any duplicates inside it are not collapsed.
		if (praises == null) {
			praises = userList;
		} else {
			for (MicroblogInterActionExt puser : userList) {
				// Users already in praises are moved to the front rather than added again; new
				// users are added at the end.
				if (!moveUserToFront(praises, puser.getUid())) {
					praises.add(puser);
				}
			}
		}
	}

	/**
	 * 将指定用户移动到点赞列表的最前面
	 * 
	 * @return 列表中是否存在该用户
	 */
	public static boolean moveUserToFront(List<MicroblogInterActionExt> list, long userId) {
		// Example: uids [5, 7, 5, 9] with userId 5 give [5, 7, 9] and return true; userId 8 leaves
		// the list unchanged and returns false.
		boolean isPraised = false;
		if (list != null && !list.isEmpty()) {
			MicroblogInterActionExt praiseor = null;
			// Removes every entry for userId but puts back only the last one found, so duplicates
			// collapse into a single entry at index 0.
			for (Iterator<MicroblogInterActionExt> iterator = list.iterator(); iterator.hasNext();) {
				MicroblogInterActionExt cmtIrtInterAction = iterator.next();
				if (cmtIrtInterAction.getUid() == userId) {
					praiseor = cmtIrtInterAction;
					iterator.remove();
					isPraised = true;
				}
			}
			if (isPraised) {
				list.add(0, praiseor);
			}
		}
		return isPraised;
	}

	/**
	 * When isAdd is false, this removes the first entry whose user's uid equals userId and ignores
	 * puser. When isAdd is true, it uses puser's uid, not userId: an existing entry is moved to
	 * the front rather than replaced, and puser is added at index 0 only if no entry matched.
	 */
	public void updatePraise(boolean isAdd, long userId, MicroblogInterActionExt puser) {
		if (!isAdd) {
			if (praises == null) {
				return;
			}
			MicroblogInterActionExt praise2Remove = null;
			for (MicroblogInterActionExt praiseor : praises) {
				// Here the uid is read through getUser(), while moveUserToFront compares getUid()
				// on the entry itself.
				if (praiseor.getUser().getUid() == userId) {
					praise2Remove = praiseor;
					break;
				}
			}
			// If no entry matched, praise2Remove is null and remove(null) leaves the list
			// unchanged.
			praises.remove(praise2Remove);
		} else {
			if (praises == null) {
				praises = new ArrayList<MicroblogInterActionExt>();
			}
			if (!moveUserToFront(praises, puser.getUid())) {
				praises.add(0, puser);
			}
		}
		// Notifies in every case, including when nothing was removed or moved.
		notifyDataSetChanged();
	}

	/**
	 * return is success; false if a retweet with the same mid already exists.
	 */
	public boolean insertRetweet(MicroblogInfoExt retweet) {
		// Keeps retweets sorted newest first by timestamp. pos ends as one past the last entry
		// newer than the new one. Example: timestamps [30, 20, 10] with a new 25 give pos 1, so
		// the list becomes [30, 25, 20, 10].
		int curSize = retweets == null ? 0 : retweets.size();
		// In the null and empty cases the retweet is simply added and true is returned; like the
		// other mutators, this method does not notify.
		if (retweets == null) {
			retweets = new ArrayList<MicroblogInfoExt>();
			retweets.add(retweet);
		} else if (curSize == 0) {
			retweets.add(retweet);
		} else {
			int pos = 0;
			for (int i = 0; i < curSize; i++) {
				MicroblogInfoExt temp = retweets.get(i);
				if (temp.getMid() == retweet.getMid()) {
					return false;
				}
				// An entry with an equal timestamp does not advance pos. With [30, 25, 10], a new
				// 25 gives pos 1 and is placed before the old 25.
				if (temp.getLTimestamp() > retweet.getLTimestamp()) {
					pos = i + 1;
				}
				// The insert happens on the last loop pass, so the duplicate-mid check has already
				// covered every entry.
				if (i == curSize - 1) {
					retweets.add(pos, retweet);
				}
			}
		}
		return true;
	}

	/**
	 * Reads the adapter's context when clicked, so it is an inner class bound to this adapter.
	 */
	class AvatarClickListener implements View.OnClickListener {
		AvatarClickListener() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onClick(View v) {
			Object tag = v.getTag();
			if(tag != null && tag instanceof Long){
				long uid = (Long)tag;
				WeiboNavigator.openUserProfile(context, uid);
			}
		}
	}

	/**
	 * Each inflated row holds both the content views and the empty-state views; the show methods
	 * switch which set is visible, and callers must reset whatever they change.
	 */
	private static class CommentViewHolder {
		RelativeLayout container;
		ImageView avatar;
		TextView nameText;
		ProTextView contentText;
		TextView timeText;
		ImageButton commentButton;
		ImageView emptyImage;
		TextView emptyHint;
		ProgressBar progressBar;
		View divider;

		public CommentViewHolder(View convertView) {
			// The row root is the view with id click_repost; it is clicked to resend a failed
			// comment.
			container = (RelativeLayout) convertView.findViewById(R.id.click_repost);
			avatar = (ImageView) convertView.findViewById(R.id.avatar);
			nameText = (TextView) convertView.findViewById(R.id.name);
			contentText = (ProTextView) convertView.findViewById(R.id.content);
			timeText = (TextView) convertView.findViewById(R.id.time);
			commentButton = (ImageButton) convertView.findViewById(R.id.comment_me);
			emptyImage = (ImageView) convertView.findViewById(R.id.void_img);
			emptyHint = (TextView) convertView.findViewById(R.id.tv_no_comment_hint);
			progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
			divider = convertView.findViewById(R.id.divider);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * Hides the content views and the spinner; the hint is set separately by showHint.
		 */
		public void showEmptyImage(int imageResId) {
			avatar.setVisibility(View.GONE);
			nameText.setVisibility(View.GONE);
			contentText.setVisibility(View.GONE);
			timeText.setVisibility(View.GONE);
			commentButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			emptyImage.setVisibility(View.VISIBLE);
			emptyImage.setImageResource(imageResId);
		}

		public void setHintVisible(boolean visible) {
			emptyHint.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

		public void showHint(int textResId) {
			emptyHint.setVisibility(View.VISIBLE);
			emptyHint.setText(textResId);
		}

		/**
		 * Leaves emptyHint and the divider as they were; getView hides the hint with
		 * setHintVisible, and bindItemView sets the divider.
		 */
		public void showContent() {
			avatar.setVisibility(View.VISIBLE);
			nameText.setVisibility(View.VISIBLE);
			contentText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);
			commentButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			emptyImage.setVisibility(View.GONE);
		}

		/**
		 * emptyHint and the divider keep their previous visibility.
		 */
		public void showLoading() {
			avatar.setVisibility(View.GONE);
			nameText.setVisibility(View.GONE);
			contentText.setVisibility(View.GONE);
			timeText.setVisibility(View.GONE);
			commentButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.GONE);
		}

		/**
		 * The divider, empty image and hint are left as they were.
		 */
		public void hideMainViews() {
			avatar.setVisibility(View.GONE);
			commentButton.setVisibility(View.GONE);
			contentText.setVisibility(View.GONE);
			nameText.setVisibility(View.GONE);
			timeText.setVisibility(View.GONE);
		}
	}
}
