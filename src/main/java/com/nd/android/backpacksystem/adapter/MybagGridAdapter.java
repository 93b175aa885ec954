/*
 * Grid adapter for bag items laid out three per row, padding the last row with empty slots and
 * drawing one blank cell when there are no items. getCount sets the showEmpty flag that getItem
 * and getView read, so it must run before them. Each cell takes a pair of backgrounds chosen by
 * its column from a six-entry list whose order is mirrored for right-to-left languages.
 * setDateOnly switches the date format passed to each bound item.
 */
package com.nd.android.backpacksystem.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.util.AppUtils;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.view.MybagGridItemView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的背包  适配器
 *
 */
public class MybagGridAdapter extends BaseAdapter {

	private Activity activity;
	private List<Item> items;
	private boolean showEmpty;
	/**
	 * Holds three background pairs: column c uses entries c*2 and c*2+1, so in LTR column 0 gets
	 * left and center and column 2 gets center and right.
	 */
	private ArrayList<Integer> bgIds = new ArrayList<Integer>();
	private boolean dateOnly = false;//是否只显示日期

	/**
	 * 构造方法
	 *
	 * @param activity
	 */
	public MybagGridAdapter(Activity activity) {
		this.activity = activity;
		//根据是否是从右到左的布局，修改每个格子的背景图
		if(AppUtils.isArabicLanguage(activity)){
			bgIds.add(R.drawable.bp_bg_gridview_item_right);
			bgIds.add(R.drawable.bp_bg_gridview_item_center);
			bgIds.add(R.drawable.bp_bg_gridview_item_center);
			bgIds.add(R.drawable.bp_bg_gridview_item_center);
			bgIds.add(R.drawable.bp_bg_gridview_item_center);			
			bgIds.add(R.drawable.bp_bg_gridview_item_left);
		}
		else{
			bgIds.add(R.drawable.bp_bg_gridview_item_left);
			bgIds.add(R.drawable.bp_bg_gridview_item_center);
			bgIds.add(R.drawable.bp_bg_gridview_item_center);
			bgIds.add(R.drawable.bp_bg_gridview_item_center);
			bgIds.add(R.drawable.bp_bg_gridview_item_center);			
			bgIds.add(R.drawable.bp_bg_gridview_item_right);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
    
    /**
     * 刷新背包物品数据，要先调用该方法，刷新物件之后，再调用notifyDataSetChanged刷新列表显示
     * @param items
     */
    public void setItems(List<Item> items){
    	// The first list is kept by reference; later, different lists are copied into it, which
    	// changes that first caller's list too. Passing the same list again does nothing.
    	if(this.items == null){
    		this.items = items;
    	}else if(this.items != items){
    		this.items.clear();
    		this.items.addAll(items);
    	}
    }
    
    public void setDateOnly(boolean bDateOnly){
    	this.dateOnly = bDateOnly;
    }

	@Override
	public int getCount() {
		//如果有数据返回的话，大于等于数据的个数的3的倍数，如果没有数据返回1，用于显示空格子
		int n = 1;
		if(this.items == null || this.items.isEmpty()){
			//若该集合为空，则表示该页面无数据
			showEmpty = true;
			return n;
		}
		showEmpty = false;
		// Rounds up to a multiple of three: 4 items give (4+2)/3*3 = 6 cells, 3 give 3, and 1
		// gives 3.
		n = (this.items.size()+3-1)/3*3;
		return n;
	}
	
	public int getItemCount(){
		// Counts real items only, not padding cells, and throws if setItems was never called.
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// The placeholder string "nullData" stands for the blank cell when there are no items.
		return showEmpty && (items==null || items.size()<=0) ? "nullData" : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger.d("MyGiftAdatper", "MyGiftAdatper.getView:" + position);
		
		if(showEmpty){
			// In the empty state a new blank layout is returned on every call, and convertView is
			// not reused.
			return new LinearLayout(activity);
		}
		
		MybagGridItemView itemView;
		if(convertView!=null && convertView instanceof MybagGridItemView){
			itemView = (MybagGridItemView) convertView;
		}else{
			itemView = new MybagGridItemView(activity);
		}
		// Positions at or beyond the item count are padding: with 4 items, positions 4 and 5 show
		// empty slots.
		if(position < this.items.size()){
			Item item = items.get(position);
			// Column follows position: position 4 is column 1 and uses background entries 2 and 3.
			int col = position%3;
			int bgId = col*2;
			if(dateOnly){
				// A date-only grid formats times as year/month/day; otherwise as month/day with
				// hour and minute.
				itemView.bindItem(bgIds.get(bgId), bgIds.get(bgId+1), item, "yyyy/MM/dd");
			}else{
				itemView.bindItem(bgIds.get(bgId), bgIds.get(bgId+1), item, "MM/dd HH:mm");
			}
		}else{
			//所有格子都直接使用空格子
			int col = position%3;
			int bgId = col*2;
			itemView.showEmptySlot(bgIds.get(bgId), bgIds.get(bgId+1));
		}
		
		return itemView;
	}

}
