/*
 * Provides the common base for settings-list rows. The static factory turns a style string into a
 * concrete row view. Callers then pass a ConfigItem to setData, and call triggerEvent to load or
 * refresh the row's value.
 */
package com.nd.setting.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.ui.bean.ConfigItem;

public abstract class SettingItemBaseView extends LinearLayout{
	
	/**
	 * 根据style获取对应的设置项视图
	 */
	public static SettingItemBaseView getItemView(Context context,String style) {
		// A null or empty style, or "jump", gives the plain row and "switch" gives the toggle row.
		// Any other string, for example "slider", also falls back to the plain row, so the factory
		// never returns null.
		if(TextUtils.isEmpty(style) || style.equals("jump")) {
			return new SettingItemView(context);
		} else if(style.equals("switch")) {
			return new SettingItemSwitchView(context);
		} else {
			return new SettingItemView(context);
		}
	}
	
	public SettingItemBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public SettingItemBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SettingItemBaseView(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 配置view
	 */
	public abstract void setData(ConfigItem configItem);
	/**
	 * 读取初始值或事件更新值
	 */
	public abstract void triggerEvent();
}
