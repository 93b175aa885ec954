/*
 * Base list adapter that keeps a list of T and answers count, item and id from it, leaving getView
 * to subclasses.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public abstract class DataListAdapter<T> extends BaseAdapter{
	protected Context context;
	protected List<T> dataList;

	public DataListAdapter(Context mContext) {
		this.context = mContext;
		this.dataList = new ArrayList<T>();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public DataListAdapter(Context context, List<T> datas) {
		this.context = context;
    	if(datas==null){
    		this.dataList = new ArrayList<T>();
    	}else{
    		// The given list is kept itself, not copied, so appendData and clearData also change
    		// the caller's list.
    		this.dataList = datas;
    	}
    }

	public void appendData(List<T> list){
		if(list != null){
			dataList.addAll(list);
		}
		// Notifies even when list is null, so appendData(null) just redraws.
		notifyDataSetChanged();
	}
	
	public void clearData(){
		if(dataList!=null&&!dataList.isEmpty()){
			dataList.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getData() {
		return dataList;
	}
}
