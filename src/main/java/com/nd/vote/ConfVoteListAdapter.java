/*
 * List adapter that renders each VoteRecord as a row showing the publisher, time and text,
 * followed by either vote buttons or the tallies. Rows reuse a ViewHolder stored as the view's
 * tag. Row clicks are not handled here but forwarded to an IVoteListWorker set by the host
 * activity, which calls the presenter and hands the new list back through update. A single
 * BottomPopMenu is created lazily and reused for every row's close action; only its record id
 * changes.
 */
package com.nd.vote;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.vote.bean.VoteRecord;
import com.nd.android.conf.vote.impl.VoteListPresenter;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.common.utils.DebugUtils;
import com.nd.common.utils.TimeUtils;
import com.nd.vote.widget.BottomPopMenu;
import com.nd.vote.widget.ConfProgressBar;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ConfVoteListAdapter extends BaseAdapter {

	private List<VoteRecord> objects = new ArrayList<VoteRecord>();
	private LayoutInflater layoutInflater;
	private Activity mActivity;
	private VoteListPresenter mPresenter;	
	private BottomPopMenu bottomPopMenu;
	/**
	 * Row actions reported to the host: onVote gets true for praise and false for tread. The same
	 * worker is also passed to the BottomPopMenu.
	 */
	public interface IVoteListWorker {
		public void onClosedVote(int recordId);
		public void onVote(int recordId, boolean isPraise);
	}

	private final String TAG = "ConfVoteListAdapter";

	/**
	 * Caches a row's child views, so getView looks them up only when it inflates a new row.
	 */
	protected class ViewHolder {
		private TextView tvPublisher;
		private TextView tvTag;
		private TextView tvTitle;
		private ImageView tvAction;
		private LinearLayout layoutVoteSum;
		private TextView tvCountPraiseSum;
		private TextView tvCountPraisePeople;
		private ConfProgressBar cpbVotePraise;
		private TextView tvCountTreadSum;
		private TextView tvCountTreadPeople;
		private ConfProgressBar cpbVoteTread;
		private LinearLayout layoutVoteAction;
		private RelativeLayout rlClickVotePraise;
		private RelativeLayout rlClickVoteTread;
	}
	private IVoteListWorker iWorker;

	/**
	 * The list is stored as given, not copied; the activity passes in its own voteRecords.
	 */
	public ConfVoteListAdapter(Activity activity, List<VoteRecord> objects,VoteListPresenter presenter) {
		mActivity = activity;
		this.objects = objects;
		mPresenter = presenter;
		layoutInflater = LayoutInflater.from(mActivity);

	}

	@Override
	public int getCount() {
		return  objects.size();
	}

	@Override
	public VoteRecord getItem(int position) {
		return  objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Swaps in a new list and redraws; getCount and getView then read from whichever list was set
	 * last.
	 */
	public void update(List<VoteRecord> objects) {
		this.objects = objects;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a freshly inflated row has its views looked up; a recycled row already carries its
		// holder in its tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.conf_vote_item_result,null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tvPublisher = (TextView) convertView.findViewById(R.id.tv_publisher);
			viewHolder.tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tvAction = (ImageView) convertView.findViewById(R.id.iv_action);
			viewHolder.layoutVoteSum = (LinearLayout) convertView.findViewById(R.id.layout_vote_sum);
			viewHolder.tvCountPraiseSum = (TextView) convertView.findViewById(R.id.tv_count_praise_sum);
			viewHolder.tvCountPraisePeople = (TextView) convertView.findViewById(R.id.tv_count_praise_people);
			viewHolder.cpbVotePraise = (ConfProgressBar) convertView.findViewById(R.id.cpb_vote_praise);
			viewHolder.tvCountTreadSum = (TextView) convertView.findViewById(R.id.tv_count_tread_sum);
			viewHolder.tvCountTreadPeople = (TextView) convertView.findViewById(R.id.tv_count_tread_people);
			viewHolder.cpbVoteTread = (ConfProgressBar) convertView.findViewById(R.id.cpb_vote_tread);
			viewHolder.layoutVoteAction = (LinearLayout) convertView.findViewById(R.id.layout_vote_action);
			viewHolder.rlClickVotePraise = (RelativeLayout) convertView.findViewById(R.id.rl_click_vote_praise);
			viewHolder.rlClickVoteTread = (RelativeLayout) convertView.findViewById(R.id.rl_click_vote_tread);
			convertView.setTag(viewHolder);
		}
		if (objects != null) {
			initializeViews(objects.get(position), (ViewHolder) convertView.getTag());
		}
		return convertView;
	}

	private void initializeViews(final VoteRecord object, ViewHolder holder) {
		if(object != null){
			// A null creator id is looked up as an empty string.
			holder.tvPublisher.setText(NameCache.instance.getUserNickName(object.creator_uid == null ? "" : object.creator_uid));

			holder.tvTag.setText(mActivity.getResources().getString(R.string.conf_vote_publish_head) + "   " +parseDate(object.vote_time));
			// Null or empty text shows the conf_vote_no_content placeholder instead.
			holder.tvTitle.setText(object.text != null && object.text.length() != 0 ? object.text : mActivity.getString(R.string.conf_vote_no_content));
			// Vote buttons appear only when the user may vote, has not voted yet and the vote is
			// still valid; every other case shows the results. Listeners are set again on each
			// bind because a recycled row may have shown another record.
			if (object.hasPermission() && !object.isVoted() && object.isValid()){
				holder.layoutVoteSum.setVisibility(View.GONE);
				holder.layoutVoteAction.setVisibility(View.VISIBLE);
				holder.rlClickVotePraise.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mPresenter != null && iWorker != null) {
							iWorker.onVote(object.record_id, true);
						}
					}
				});
				holder.rlClickVoteTread.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (iWorker != null) {
							iWorker.onVote(object.record_id, false);
						}
					}
				});
			} else {
				holder.layoutVoteSum.setVisibility(View.VISIBLE);
				holder.layoutVoteAction.setVisibility(View.GONE);
				holder.tvCountPraiseSum.setText(String.valueOf(object.getPraiseSum()) + mActivity.getResources().getString(R.string.conf_vote_text_ticket));
				holder.tvCountPraisePeople.setText(object.getPraiseNameString(false));
				// Each bar gets its own tally first and the other tally second: 3 praise and 1
				// tread give the praise bar (3, 1) and the tread bar (1, 3).
				holder.cpbVotePraise.setProgress(object.getPraiseSum(), object.getTreadSum());
				holder.cpbVotePraise.setProgressColor(ConfProgressBar.COLOR_1);
				holder.tvCountTreadSum.setText(String.valueOf(object.getTreadSum()) + mActivity.getResources().getString(R.string.conf_vote_text_ticket));
				holder.tvCountTreadPeople.setText(object.getTreadNameString(false));
				holder.cpbVoteTread.setProgress(object.getTreadSum(), object.getPraiseSum());
				holder.cpbVoteTread.setProgressColor(ConfProgressBar.COLOR_2);
			}
			// Only the creator sees the action icon, and only while the vote is valid. INVISIBLE
			// keeps the icon's space in the row.
			if(object.isMyCreate() && object.isValid()){
				holder.tvAction.setVisibility(View.VISIBLE);
				holder.tvAction.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The first tap creates the menu; later taps reuse it and only point it at
						// this row's record.
						if (bottomPopMenu == null) {
							bottomPopMenu = new BottomPopMenu(mActivity,
									object.record_id, iWorker);
						} else {
							bottomPopMenu.setRecordId(object.record_id);
						}
						// The menu is anchored to the activity's layout_main view, at the bottom
						// centre.
						bottomPopMenu.showAtLocation((View) mActivity
										.findViewById(R.id.layout_main),
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

					}
				});
			}
			else {
				holder.tvAction.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Parses the vote time with the pattern below and returns friendly relative text; null or
	 * empty input gives an empty string. If parsing fails, the error is logged and millis stays 0,
	 * which is still passed to getFriendlyTime.
	 */
	public String parseDate(String date) {
		if(date == null || date.length() == 0){
			return "";
		}
		long millis = 0;
		try {
			millis = TimeUtils.getMillis(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		} catch (ParseException e) {
			DebugUtils.loges(TAG, e);
		}		
		return TimeUtils.getFriendlyTime(millis);
	}

	public void setIWorker(IVoteListWorker iWorker) {
		this.iWorker = iWorker;
	}
}
