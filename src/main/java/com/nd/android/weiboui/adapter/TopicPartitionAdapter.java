/*
 * Shows microblog topics as rows with each name wrapped in hash marks, and opens a public-scope
 * topic list when a row is tapped. getView reuses row views through a holder stored in the view
 * tag, while the click listener from getItemClickListener reads the same inherited dataList.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeUtil;
import com.nd.sdp.imapp.fix.Hack;

public class TopicPartitionAdapter extends DataListAdapter<MicroblogTopic> {
	
    /**
     * Kept for the click listener, which needs an Activity to build the scope title and to
     * navigate.
     */
    private Activity activity;
	private LayoutInflater inflater;
	
	public TopicPartitionAdapter(Activity activity) {
		super(activity);
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MicroblogTopic topic = dataList.get(position);
		
			TopicViewHolder vh;
			
			// A recycled row without a tag is inflated afresh, so the cast only ever sees holders
			// this adapter stored.
			if (convertView != null && convertView.getTag() != null) {
				vh = (TopicViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_list_item_topic_partition, parent, false);
				vh = new TopicViewHolder(convertView);
				convertView.setTag(vh);
			}
			// A topic named news shows as #news#.
			vh.titleText.setText("#" + topic.getName() + "#");
		return convertView;
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position is offset by one for the list header
			MicroblogTopic topic = dataList.get(position - 1);

			// Every tapped topic opens in a new public scope titled with the public title.
			MicroblogScope scope = MicroblogScopeUtil.createPublicScope();
			
			scope.scopeName = MicroblogScopeUtil.getPublicTitle(activity);
			
			WeiboNavigator.openTopicList(activity, topic.getName() , scope);
		}
	};
	
	/**
	 * The listener is not attached here; callers register it on the list whose header onItemClick
	 * assumes.
	 */
	public AdapterView.OnItemClickListener getItemClickListener() {
		return itemClickListener;
	}
	
	private class TopicViewHolder {
		TextView titleText;
		
		public TopicViewHolder(View view) {
			titleText = (TextView) view.findViewById(R.id.item_topic_partition_text);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
}
