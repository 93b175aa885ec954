/*
 * Lists history time entries under a fixed header row and shows a tick on the selected entry.
 * Position 0 is the header and data rows are shifted by one, so getCount adds one and row n shows
 * dataList[n - 1]. Clicking a row records it as selected, redraws the list, and reports the
 * entry's value and formatted text to the OnChooseListener.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotEarliestInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.HistoryTimeUtil;

import java.util.List;

public class MyHistoryAdapter extends DataListAdapter<HotEarliestInfo> {

	private Context context3;

	private OnChooseListener listener;
	/**
	 * Holds an adapter position, not a data index, so the default 1 selects the first data entry.
	 */
	private int selectedPosition = 1; //选中的项的位置，默认值为1
	
	private int listType;

	public MyHistoryAdapter(Context context, List<HotEarliestInfo> datas, int listType) {
		super(context, datas);
		this.context3 = context;
		this.listType = listType;
	}

	public void setOnChooseListener(OnChooseListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			// The header is inflated fresh on each call and gets no tag, so it is never reused as
			// a data row below.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_list_item_myhistory_top, null);
		} else {
			// Example: position 3 shows the third entry, dataList.get(2).
			final HotEarliestInfo info = dataList.get(position - 1);

			final String timeText = HistoryTimeUtil.formatTimestamp(context3, info.getValue(), listType);
			final ViewHolder vh;
			// Only views carrying a ViewHolder tag are reused; anything else gets a newly inflated
			// row.
			if (convertView != null && convertView.getTag() != null) {
				vh = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_list_item_myhistory, null);
				vh = new ViewHolder(convertView);
				convertView.setTag(vh);
			}
			
			vh.timeText.setText(timeText);
			
			if (position == MyHistoryAdapter.this.selectedPosition) {
				vh.tickIcon.setVisibility(View.VISIBLE);
			} else {
				vh.tickIcon.setVisibility(View.GONE);
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stores the adapter position, which matches the comparison made when rows are
					// bound.
					MyHistoryAdapter.this.selectedPosition = position;
					notifyDataSetChanged();
					if (listener != null) {
						listener.onChoose(info.getValue(),timeText);
					}
				}
			});
		}

		return convertView;

	}

	@Override
	public int getCount() {
		return super.getCount() + 1;
	}

	private class ViewHolder {
		TextView timeText;
		ImageView tickIcon;

		public ViewHolder(View view) {
			timeText = (TextView) view.findViewById(R.id.time_tv);
			tickIcon = (ImageView) view.findViewById(R.id.tick_iv);
		}
	}

	public interface OnChooseListener {
		void onChoose(long time,String text);
	}
}
