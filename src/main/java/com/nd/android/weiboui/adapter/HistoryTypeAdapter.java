/*
 * Shows a single-choice list of history period types (day, week, month, quarter, year lists) with
 * a checkbox on each row. The type codes are sorted in descending order at construction and
 * selectedPosition starts at 0, so the largest code is selected at first. Tapping a row or its
 * checkbox moves the selection, redraws the list and reports the chosen type code to the
 * OnChooseListener.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.HistoryTimeUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;

public class HistoryTypeAdapter extends BaseAdapter {

	private Context context;
	private int[] types;
	private int selectedPosition = 0;
	private OnChooseListener listener;

	public HistoryTypeAdapter(Context context, int[] listTypes) {
		super();
		this.context = context;
		types = normalizeTypes(listTypes);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setOnChooseListener(OnChooseListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return types.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(R.layout.weibo_list_item_history_select, null);
		TextView nameTv = (TextView) convertView.findViewById(R.id.name_tv);
		CheckBox chooseCb = (CheckBox) convertView.findViewById(R.id.choose_cb);
		// Codes 0, 1, 2, 3 and 5 map to the day, week, month, quarter and year labels; any other
		// code leaves the name text unset.
		switch (types[position]) {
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
		}
		// 选中状态
		if (position == selectedPosition) {
			chooseCb.setChecked(true);
		} else {
			chooseCb.setChecked(false);
		}
		// One listener serves both the checkbox and the whole row; it captures position, so the
		// selection follows the row that was tapped.
		View.OnClickListener listener = new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				selectedPosition = position;
				notifyDataSetChanged();
				if (HistoryTypeAdapter.this.listener != null) {
					HistoryTypeAdapter.this.listener.onChosen(types[position]);
				}
			}
		};
		chooseCb.setOnClickListener(listener);
		convertView.setOnClickListener(listener);

		return convertView;
	}

	/**
	 * Sorts the caller's array in place and returns a reversed copy, e.g. {2, 0, 5} becomes {5, 2,
	 * 0}; null gives an empty array, and getCount then returns 0.
	 */
	private int[] normalizeTypes(int[] array) {
		int[] temp;
		if (array == null) {
			temp = new int[0];
		} else {
			Arrays.sort(array);
			temp = new int[array.length];
			for (int i = 0; i < array.length; i++) {
				temp[i] = array[array.length - 1 - i];
			}
		}
		return temp;
	}

	/**
	 * 获取当前选中项的时间历史记录分类标签
	 * @return 标签
	 */
	public String getSelectedLabel() {
		return HistoryTimeUtil.getRelativeLabel(context, types[selectedPosition]);
	}

	public interface OnChooseListener {
		void onChosen(int type);
	}

}
