/*
 * Flattens grouped settings items into one list for a ListView, with a shared bar row between
 * groups. Each row's layout and binding are chosen from its string value type. init must run
 * before display, because it fills both the item list and the divider positions that getView
 * reads. getView inflates a fresh view for every row rather than reusing convertView. For "sex"
 * rows, the shown text comes from a select list looked up by loadSex.
 */
package com.nd.pbl.pblcomponent.setting.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.NewSettingCmd;
import com.nd.pbl.pblcomponent.setting.domain.NewSettingInfo.Item;
import com.nd.pbl.pblcomponent.setting.domain.NewSettingInfo.ItemText;
import com.nd.pbl.pblcomponent.setting.domain.SettingSelectInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class NewSettingAdapter extends BaseAdapter{
	
	/**
	 * items is the flattened row list. divider holds the position of the last row in each group,
	 * which is where getView hides the item's separator line.
	 */
	private List<Item> items = new ArrayList<Item>();  
	private List<Integer> divider = new ArrayList<Integer>();
	
	private Context mContext;
	
	public NewSettingAdapter(Context context) {
		this.mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	
	/**
	 * Walks the groups in order. A "userNames" item is replaced by its child items, and an
	 * "addName" item whose value names are empty is dropped. After each group, the position of its
	 * last row is recorded in divider, and the bar item is inserted unless it is the final group.
	 * For example, groups [[a,b],[c]] give items [a,b,bar,c] and divider [1,3]. An empty first
	 * group records -1.
	 */
	public void init(Item[][] allItems){
		
		
		
		items.clear();
		divider.clear();
		
		// One bar instance is shared by all gaps. Its "null" value type maps to view type 6.
		Item divide = new ItemText();
		divide.setValueType("null");
		
		
		int index = 0;
		int i=0;
		for (Item[] itemsItem : allItems) {
			for (Item item : itemsItem) {
				if("userNames".equals(item.getValueType())){
					Item[] nameItems = item.getValueItem();
					for (Item nameItem : nameItems) {
						items.add(index,nameItem);
						index++;
					}
				}else {
					if("addName".equals(item.getValueType()) && item.getValueName().length<1){
						continue;
					}
					items.add(index,item);
					index++;
				}
				
			}
			
			
			divider.add(index-1);//记录分割线位置
			
			if(i<allItems.length-1){//最后一组不加barItem
				items.add(index,divide);//最后一组不加barItem
				index++;
			}
			
			
			i++;
			
		}
		
		
		
		this.notifyDataSetChanged();
	}
	
	
	@Override
	public int getViewTypeCount() {
		return 7;
	}

	@Override
	public int getItemViewType(int position) {
		// Unknown or missing value types, and positions past the end, fall back to type 0.
		Item item = (Item) getItem(position);
		int ret = 0;
		if(item != null && item.getValueType() != null){
			switch (item.getValueType()){
			case "image":
				ret = 1;
				break;
			case "text":
				ret = 2;
				break;
			case "multi-medals":
				ret = 3;
				break;
			case "multi-flowers":
				ret = 4;
				break;
			case "addName":
			    ret = 5;
			    break;
			case "null":
				ret = 6;
				break;
			default:
				break;
			}
		}
		return ret;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		
		
		LayoutInflater inflater = DisplayUtil.getLayoutInflater(parent.getContext());
		Item item = (Item) getItem(position);
		int type = getItemViewType(position);
		
		
		// Types 0, 3 and 4 get the image layout with only the name and arrow bound. No value is
		// shown for them.
		switch (type) {
		case 0:
		case 3:
		case 4:
			convertView = inflater.inflate(R.layout.starapp_life_setting_item_image_new, parent, false);
			break;
		case 1:
			convertView = inflater.inflate(R.layout.starapp_life_setting_item_image_new, parent, false);
			// Avatar rows ("pic" or "picts") get a taller 55dp row and a 40dp round image flush to
			// the right edge. Other image rows get a 44dp row and a wrap-content image with an 8dp
			// right margin.
			if(item.getCode().equals("pic") || item.getCode().equals("picts")){
				LinearLayout llLayout = (LinearLayout) convertView.findViewById(R.id.starapp_life_personal_setting_item_content);
				android.view.ViewGroup.LayoutParams params = llLayout.getLayoutParams();
				params.height = DisplayUtil.dip2px(parent.getContext(), 55);
				llLayout.setLayoutParams(params);
				
				ImageView ivValue = (ImageView) convertView.findViewById(R.id.starapp_life_personal_setting_item_value);
                params = ivValue.getLayoutParams();
                params.width = DisplayUtil.dip2px(parent.getContext(), 40);
                params.height = DisplayUtil.dip2px(parent.getContext(), 40);
                // This is the same LayoutParams object as params, so the margin set here takes
                // effect through the setLayoutParams call below.
                MarginLayoutParams marginParams = (MarginLayoutParams)ivValue.getLayoutParams();
                marginParams.rightMargin = 0;
                ivValue.setLayoutParams(params);
				GlideImageLoader.with(parent.getContext()).loadCircleImage(item.getValueText(), ivValue);
			}else{
				LinearLayout llLayout = (LinearLayout)convertView.findViewById(R.id.starapp_life_personal_setting_item_content);
				android.view.ViewGroup.LayoutParams params = llLayout.getLayoutParams();
				params.height = DisplayUtil.dip2px(parent.getContext(), 44);
				llLayout.setLayoutParams(params);
				
				ImageView ivValue = (ImageView) convertView.findViewById(R.id.starapp_life_personal_setting_item_value);
				params = ivValue.getLayoutParams();
				params.width = LayoutParams.WRAP_CONTENT;
				params.height = LayoutParams.WRAP_CONTENT;
                MarginLayoutParams marginParams = (MarginLayoutParams)ivValue.getLayoutParams();
                marginParams.rightMargin = DisplayUtil.dip2px(parent.getContext(), 8);
                ivValue.setLayoutParams(params);

				// The "vip" row undoes the 8dp margin just set and shows the VIP icon instead of
				// loading the item's value text as an image.
				if(item.getCode().equals("vip")){
					marginParams.rightMargin = 0;
					ivValue.setLayoutParams(params);
					CardCmd.loadVipIcon(ivValue, 0L);
				}else{
					GlideImageLoader.with(parent.getContext()).loadImage(item.getValueText(), ivValue);
				}

			}
			break;
		case 2:
			convertView = inflater.inflate(R.layout.starapp_life_setting_item_text_new, parent, false);
			// A sex value is a code, so it is mapped to display text by loadSex rather than shown
			// as it is.
			if("sex".equals(item.getCode())){
				loadSex((TextView)convertView.findViewById(R.id.starapp_life_personal_setting_item_value), item.getValueText());
			}else{
				((TextView)convertView.findViewById(R.id.starapp_life_personal_setting_item_value)).setText(item.getValueText());
			}
			break;
		case 5:
			// "addName" rows show only the name, in a distinct colour. The check below keeps their
			// arrow hidden.
			convertView = inflater.inflate(R.layout.starapp_life_setting_item_text_new, parent, false);
			TextView tvName = (TextView) convertView.findViewById(R.id.starapp_life_personal_setting_item_name);
			tvName.setTextColor(mContext.getResources().getColor(R.color.starapp_life_color_14));
			break;
		case 6:
			convertView = inflater.inflate(R.layout.starapp_life_setting_item_bar, parent, false);
			break;
		default:
			break;
		}
		
		
		// Bar rows have no name or arrow. All other rows show an arrow only when the link has
		// non-blank text.
		if(item != null && type != 6){
			((TextView)convertView.findViewById(R.id.starapp_life_personal_setting_item_name)).setText(item.getName());
			if(item.getLink() != null && item.getLink().trim().length() > 0 && type != 5){
				convertView.findViewById(R.id.starapp_life_personal_setting_item_arrow).setVisibility(View.VISIBLE);
			}else{
				convertView.findViewById(R.id.starapp_life_personal_setting_item_arrow).setVisibility(View.GONE);
			}
		}
		
		// The item is stored as the tag, so click handlers can get the row's Item back from the
		// view.
		convertView.setTag(item);
		
	
		
		// Hides the separator under each group's last row, so the bar or the list end follows with
		// no extra line.
		if(divider.contains(position)){
			convertView.findViewById(R.id.starapp_life_personal_setting_item_line).setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	
	/**
	 * A null value clears the text at once. Otherwise, when the "sex" select list arrives, the
	 * matching entry's text is shown (empty if that text is null). If the list is missing or no
	 * entry matches, the raw value is shown.
	 */
	private void loadSex(final TextView textView, final String value){
		if(value == null){
			textView.setText("");
			return;
		}
		NewSettingCmd.getSelectList(new StarCallBack<SettingSelectInfo>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onSuccess(SettingSelectInfo info) {
				if(info != null && info.getItems() != null){
				    for (SettingSelectInfo.Item item : info.getItems()) {
				    	if(value.equals(item.getValue())){
				    		textView.setText(item.getText() == null ? "" : item.getText());
	                        return;
				    	}
					}
				}
				textView.setText(value);
			}
		}, "sex");
	}

}
