/*
 * Shows a list of report reasons, one row per string in reasons, each with a checkbox and the
 * reason text. A fresh row is inflated on every getView call, and items expose no data objects or
 * ids.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.android.weiboui.R;

/**
 * 举报原因
 */
public class ReasonAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Never assigned in the code shown here, so getCount returns 0 until it is set.
	 */
	private String[] reasons;

	public ReasonAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return reasons == null ? 0 : reasons.length;
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed, so callers must read reasons by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is not reused; each call inflates a new row.
		View view = LayoutInflater.from(context).inflate(R.layout.weibo_list_item_report_reason, null);
		CheckBox chooseCb = (CheckBox) view.findViewById(R.id.choose_cb);
		TextView reasonTv = (TextView) view.findViewById(R.id.reason_tv);

		chooseCb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});

		// The position indexes reasons directly, and getCount keeps it within the array's length.
		reasonTv.setText(reasons[position]);


		return view;
	}
}
