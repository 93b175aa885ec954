/*
 * Binds an array of setting items to list rows, choosing one of five row kinds from each item's
 * value type and inflating an image-row or text-row layout for it. init replaces the array and
 * asks the list to redraw, and getCount, getItem and getItemViewType all read that same array.
 * getView calls getItemViewType to pick the layout and fill the value view, then sets the name
 * label and shows the arrow only when the item has a non-blank link. Image rows load their picture
 * through GlideImageLoader or CardCmd. Text rows with the "sex" code show a display text that
 * loadSex looks up asynchronously.
 */
package com.nd.pbl.pblcomponent.setting.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.setting.domain.SettingInfo;
import com.nd.pbl.pblcomponent.setting.domain.SettingSelectInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

public class SettingAdapter extends BaseAdapter {

	public SettingAdapter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Backing array; it is null until init is called, and while it is null the list reports zero
	 * rows.
	 */
	private SettingInfo.Item[] items;
	
	/**
	 * Keeps the caller's array reference rather than a copy, so later edits to that array appear
	 * on the next redraw.
	 */
	public void init(SettingInfo.Item[] items){
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType can return, 0 through 4, because the adapter
		// framework expects view types in the range 0 to count minus 1.
		return 5;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Positions past the end give a null item, which falls to type 0 along with missing or
		// unknown value types; for example "text" maps to 2 and "multi-flowers" maps to 4.
		SettingInfo.Item item = (SettingInfo.Item)getItem(position);
		int type = 0;
		if(item != null && item.getValueType() != null){
			switch (item.getValueType()) {
			case "image":
				type = 1;
				break;
			case "text":
				type = 2;
				break;
			case "multi-medals":
				type = 3;
				break;
			case "multi-flowers":
				type = 4;
				break;			
			default:
				type = 0;
				break;
			}
		}
		
		return type;
	}

	@Override
	public int getCount() {
		return items != null ? items.length : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the array length return null instead of throwing.
		return items != null && position < items.length ? items[position] : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = DisplayUtil.getLayoutInflater(parent.getContext());
		SettingInfo.Item item = (SettingInfo.Item)getItem(position);
		
		// Types 0, 3 and 4 only inflate the bare image-row layout with no value bound, so types 1
		// and 2 are the only ones that fill the value view.
		switch (getItemViewType(position)) {
		case 0:
			convertView = inflater.inflate(R.layout.starapp_life_setting_item_image, parent, false);
			break;
		case 1:
			convertView = inflater.inflate(R.layout.starapp_life_setting_item_image, parent, false);
			// Picture codes "pic" and "picts" get a 55dp row with a 40dp square image and no right
			// margin, loaded as a circle.
			if(item.getCode().equals("pic") || item.getCode().equals("picts")){	
				convertView.getLayoutParams().height = DisplayUtil.dip2px(parent.getContext(),55);
				convertView.setLayoutParams(convertView.getLayoutParams());
				ImageView image = (ImageView)convertView.findViewById(R.id.starapp_life_personal_setting_item_value);
				image.getLayoutParams().width = DisplayUtil.dip2px(parent.getContext(),40);
				image.getLayoutParams().height = DisplayUtil.dip2px(parent.getContext(),40);
				((ViewGroup.MarginLayoutParams)image.getLayoutParams()).rightMargin = 0;
				image.setLayoutParams(image.getLayoutParams());
				GlideImageLoader.with(parent.getContext()).loadCircleImage(item.getValueText(),image);
			} else {
				// Other image items get a 44dp row and a wrap-content image with an 8dp right
				// margin.
				convertView.getLayoutParams().height = DisplayUtil.dip2px(parent.getContext(),44);
				convertView.setLayoutParams(convertView.getLayoutParams());
				ImageView image = (ImageView)convertView.findViewById(R.id.starapp_life_personal_setting_item_value);
				image.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
				image.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				((ViewGroup.MarginLayoutParams)image.getLayoutParams()).rightMargin = DisplayUtil.dip2px(parent.getContext(),8);
				image.setLayoutParams(image.getLayoutParams());
				// The "vip" code removes that margin again and draws its icon through CardCmd with
				// argument 0, instead of treating the value text as an image URL.
				if(item.getCode().equals("vip")){
					((ViewGroup.MarginLayoutParams)image.getLayoutParams()).rightMargin = 0;
					image.setLayoutParams(image.getLayoutParams());
					CardCmd.loadVipIcon(image,0);
				}else{
					GlideImageLoader.with(parent.getContext()).loadImage(item.getValueText(),image);
				}
			}
		    break;
		case 2:
			convertView = inflater.inflate(R.layout.starapp_life_setting_item_text, parent, false);
			// For "sex", the raw stored value is shown only after loadSex resolves it; other codes
			// show the value text unchanged.
			if("sex".equals(item.getCode())) {
				loadSex((TextView)convertView.findViewById(R.id.starapp_life_personal_setting_item_value), item.getValueText());
			} else {
				((TextView)convertView.findViewById(R.id.starapp_life_personal_setting_item_value)).setText(item.getValueText());
			}
			break;
		case 3:
			convertView = inflater.inflate(R.layout.starapp_life_setting_item_image, parent, false);
			break;
		case 4:
			convertView = inflater.inflate(R.layout.starapp_life_setting_item_image, parent, false);			
		default:
			break;
		}
		
		// Both layouts contain the name label and the arrow. The arrow is visible only when the
		// link has non-whitespace content, so a link of "  " hides it.
		if(item != null){
			((TextView)convertView.findViewById(R.id.starapp_life_personal_setting_item_name)).setText(item.getName());
			if(item.getLink() != null && item.getLink().trim().length() > 0){
				convertView.findViewById(R.id.starapp_life_personal_setting_item_arrow).setVisibility(View.VISIBLE);
			} else{
				convertView.findViewById(R.id.starapp_life_personal_setting_item_arrow).setVisibility(View.GONE);
			}
		}
		// The item, possibly null, is stored as the view's tag, where code holding the view can
		// read it back.
		convertView.setTag(item);
		
		return convertView;
	}

	/**
	 * Resolves a stored sex value to its display text by fetching the "sex" select list through
	 * SettingCmd. A null value clears the text at once and sends no request.
	 */
	private void loadSex(final TextView textView, final String value) {
		if(value == null) {
			textView.setText("");
			return;
		}
		
		StarCallBack<SettingSelectInfo> callBack = new StarCallBack<SettingSelectInfo>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(SettingSelectInfo result) {
				// The first option whose value equals the stored one supplies the text, or an
				// empty string if that option has no text. With no match or no list, the raw value
				// is shown.
				if(result != null && result.getItems() != null) {
					for(SettingSelectInfo.Item item : result.getItems()) {
						if(value.equals(item.getValue())) {
							textView.setText(item.getText() == null ? "" : item.getText());
							return;
						}
					}
				}
				textView.setText(value);
			}
		};
		
		SettingCmd.getSelectList(callBack, "sex");
	}
}
