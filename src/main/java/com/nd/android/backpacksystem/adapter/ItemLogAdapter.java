/*
 * List adapter that shows ItemLog entries through reusable ItemLogListItemView rows. setLogs
 * stores the list by reference, and getCount treats a null list as empty. For log types 1 and 8
 * each row shows the sender name, taken from the ItemLog when already known, otherwise from
 * NicknameLoader, whose FromUserNameCallback later fills in the name on the log and on the
 * matching row.
 */
package com.nd.android.backpacksystem.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.backpacksystem.util.NicknameLoader;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.view.ItemLogListItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 物品信息Adapter
 *
 */
public class ItemLogAdapter extends BaseAdapter {

	private Activity activity;
	private List<ItemLog> logs;
	
	public ItemLogAdapter(Activity activity){
		super();
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public void setLogs(List<ItemLog> logs){
		this.logs = logs;
	}

	@Override
	public int getCount() {
		return logs==null ? 0 : logs.size();
	}

	@Override
	public Object getItem(int position) {
		// Throws if logs is null; with a null list getCount returns 0, so the list view does not
		// ask for any position.
		return logs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		ItemLogListItemView itemView;
		if(convertView instanceof ItemLogListItemView){
			itemView = (ItemLogListItemView) convertView;
		}else{
			itemView = new ItemLogListItemView(activity);
		}
		
		// A recycled view may still hold the previous entry's button state, so it is reset before
		// new data is bound.
		itemView.refreshButtons();

		final ItemLog log = logs.get(position);
		// The log id tag is what FromUserNameCallback searches for, so a late name lands only on
		// the row still showing this entry.
		itemView.setTag(log.getLogId());
		itemView.setData(log);
		if(log.getLogType()==1 || log.getLogType()==8){
			final int logId = log.getLogId();
			final long fromUid = log.getSourceUid();
			if(TextUtils.isEmpty(log.getFromUserName())){
				// Whatever fetchNickname returns now is shown at once; the callback updates the
				// log and the row when the name arrives.
				String name = NicknameLoader.getInstance().fetchNickname(fromUid, logId, new FromUserNameCallback(this, log, parent));
				itemView.setFromUserName(name);
			}else{
				itemView.setFromUserName(log.getFromUserName());
			}
		}
		
		return itemView;
	}

}
