/*
 * Implements the plain settings row: a title, a description text and an arrow image. setData shows
 * the arrow and makes the body clickable only when the ConfigItem has a URL, and a click opens
 * that URL through AppFactory.goPage. triggerEvent posts a command that runs the item's event
 * synchronously, then writes the returned "status" text into the description. mConfigItem is the
 * state shared by setData, triggerEvent and onClick, so setData has to come first.
 */
package com.nd.setting.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.ui.bean.ConfigItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RequestCommand;
import com.elnerel.nd.social.settingui.R;

/**
 * @description : 设置界面 列表item视图
 */
public class SettingItemView extends SettingItemBaseView implements View.OnClickListener {

	private View mBody;
	private TextView mTvTitle;
	private TextView mTvDescribe;
	private ImageView mImgArrow;
	private ConfigItem mConfigItem;
	
	public SettingItemView(Context context) {
		super(context);
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public SettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public SettingItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	
	/**
	 * Backgrounds set on this row go to the inflated body view rather than to the outer
	 * LinearLayout.
	 */
	@Override
	public void setBackgroundResource(int resId) {
		mBody.setBackgroundResource(resId);
	}
	
	private void init(Context context) {
		// Inflated with attach set to true, so the lookups below search this view's own children.
		LayoutInflater.from(context).inflate(R.layout.setting_item_view, this, true);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvDescribe = (TextView) findViewById(R.id.tv_describe);
		mImgArrow = (ImageView) findViewById(R.id.img_right_arrow);
		mBody = findViewById(R.id.setting_rl_clear_cache);
	}
	
	/**
	 * Exposes the inflated child views and the bound item, so callers can restyle the row or read
	 * its data after setData.
	 */
	public ImageView getArrowView() {
		return mImgArrow;
	}
	
	public ConfigItem getConfigItem() {
		return mConfigItem;
	}
	
	public TextView getTitleView() {
		return mTvTitle;
	}
	public TextView getDescribeView(){
		return mTvDescribe;
	}
	
	
	/**
	 * 配置view
	 */
	@Override
	public void setData(ConfigItem configItem) {
		if(configItem != null) {
			mConfigItem = configItem;
			// The arrow is hidden first and only shown again for an item with a URL, so a row
			// without a URL never shows it.
			mImgArrow.setVisibility(GONE);
			if(!TextUtils.isEmpty(mConfigItem.getUrl())) {
				mImgArrow.setVisibility(VISIBLE);
				// The click listener is set only when there is a URL. Without one, the body has no
				// click handler from this method.
				mBody.setOnClickListener(this);
			}
			if(!TextUtils.isEmpty(mConfigItem.getName())) {
				mTvTitle.setText(mConfigItem.getName());
			}
		}
		
	}
	

	/**
	 * 读取初始值或事件更新值
	 */
	@Override
	public void triggerEvent() {
		// Requires an item with a non-empty event name. Otherwise the description is left as it
		// is.
		if(mConfigItem != null && !TextUtils.isEmpty(mConfigItem.getEvent())) {
			
			CommandHandler.postCommand(new RequestCommand<MapScriptable[]>() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public final MapScriptable[] execute() throws Exception {
					MapScriptable mapScriptable = new MapScriptable<>();
					// Runs the event with an empty argument map, and the returned array goes to
					// the callback below.
					return AppFactory.instance().triggerEventSync(getContext(), mConfigItem.getEvent(), mapScriptable);
				}},
			   new CommandCallback<MapScriptable[]>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onSuccess(MapScriptable[] result) {
						// Only the first result map is used. For example, [{status:"12 MB"}] sets
						// the description to "12 MB".
						if(result != null && result.length > 0 ) {
							MapScriptable mapScriptable = result[0];
							if(mapScriptable != null) {
								// A missing "status" key leaves the old description.
								Object statusValue = mapScriptable.get("status");
								// A non-string value is shown through toString, so an Integer 3
								// becomes "3".
								String status = statusValue == null ? null : statusValue.toString();
								if(!TextUtils.isEmpty(status)) {
									mTvDescribe.setText(status);
								}
							}
							
						}
						
					}

					// A failed event is ignored, leaving the old description.
					@Override
					public void onFail(Exception e) {
						
					}
				});
		}
	}
	@Override
	public void onClick(View v) {
		// The URL is checked again at click time, so a click with no item or an empty URL does
		// nothing.
		if(mConfigItem != null && !TextUtils.isEmpty(mConfigItem.getUrl())) {
			AppFactory.instance().goPage(getContext(), mConfigItem.getUrl());
		}
	}


}
