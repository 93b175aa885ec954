/*
 * Shows one selectable row per hot-list history period, tracks a single selected row by position,
 * and reports the chosen period's latest time and type to an OnChooseListener. Clicking a row or
 * its checkbox moves selectedIndex and redraws the list so only that row stays checked. The
 * getSelected methods read the same index.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotHistoryCount;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.HistoryTimeUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class HotHistoryAdapter extends DataListAdapter<HotHistoryCount> {

	private Context context2 = null;
	/**
	 * Position of the checked row. It starts at the first row and is not adjusted when the data
	 * changes.
	 */
	private int selectedIndex = 0;
	private final int columns = 3;
	private OnChooseListener chooseListener;

	public interface OnChooseListener {
		void onChoose(long time, int type);
	}

	public HotHistoryAdapter(Context context, List<HotHistoryCount> datas) {
		super(context, datas);
		this.context2 = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setOnChooseListener(OnChooseListener onChooseListener) {
		this.chooseListener = onChooseListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HotHistoryCount hotHistoryCount = (HotHistoryCount) dataList.get(position);

		// A new row is inflated on every call instead of reusing convertView, so each row's
		// listener captures its own position and item.
		View view = LayoutInflater.from(this.context2).inflate(R.layout.weibo_list_item_history_select, null);
		TextView nameTv = (TextView) view.findViewById(R.id.name_tv);
		CheckBox chooseCb = (CheckBox) view.findViewById(R.id.choose_cb);
		TextView countTv = (TextView) view.findViewById(R.id.count_tv);

		// Types 0, 1, 2, 3 and 5 pick the day, week, month, quarter and year list titles. Any
		// other type, such as 4, leaves the layout's own text.
		switch (hotHistoryCount.getType()) {
		case 0:
			nameTv.setText(R.string.weibo_day_list);
			break;
		case 1:
			nameTv.setText(R.string.weibo_week_list);
			break;
		case 2:
			nameTv.setText(R.string.weibo_month_list);
			break;
		case 3:
			nameTv.setText(R.string.weibo_quarter_list);
			break;
		case 5:
			nameTv.setText(R.string.weibo_year_list);
			break;
		default:
			break;
		}

		SpannableString ss = new SpannableString(this.context2.getString(R.string.weibo_format_inhot_count, hotHistoryCount.getValue()));
		// Both spans start at offset 3 and cover as many characters as the count has digits. For
		// example, value 125 spans offsets 3 up to 6, so they land on the number only if the
		// formatted string puts it at offset 3. The size span is 18 dip.
		int countLength = String.valueOf(hotHistoryCount.getValue()).length();
		ss.setSpan(new ForegroundColorSpan(context2.getResources().getColor(R.color.weibo_history_count_tv_bold)), 3,
				countLength + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(18, true), 3, countLength + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		countTv.setText(ss);
		
		if (position == selectedIndex) {
			chooseCb.setChecked(true);
		} else {
			chooseCb.setChecked(false);
		}
		
		View.OnClickListener listener = new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				selectedIndex = position;
				notifyDataSetChanged();
				if (chooseListener != null) {
					chooseListener.onChoose(hotHistoryCount.getLatestTime(), hotHistoryCount.getType());
				}
			}
		};
		
		chooseCb.setOnClickListener(listener);
		view.setOnClickListener(listener);

		return view;
	}
	
	/**
	 * Returns an empty string for an empty list; otherwise it formats the selected row's latest
	 * time according to that row's type.
	 */
	public String getSelectedText() {
		String result = "";
		if (this.dataList.size() > 0) {
			HotHistoryCount hotHistoryCount = (HotHistoryCount) this.dataList.get(this.selectedIndex);
			result = HistoryTimeUtil.formatTimestamp(context2, hotHistoryCount.getLatestTime(), hotHistoryCount.getType());
		}
		return result;
	}

	/**
	 * Unlike getSelectedText this has no empty-list check, so it needs at least one row.
	 */
	public long getSelectedTime() {
		HotHistoryCount hotHistoryCount = (HotHistoryCount) this.dataList.get(this.selectedIndex);
		return hotHistoryCount.getLatestTime();
	}
}
