/*
 * Implements a settings row that shows a title and a toggle button bound to the event named by its
 * ConfigItem. setData must run first, because both the toggle listener and triggerEvent read
 * mConfigItem. triggerEvent posts a command that runs the event synchronously with an empty map,
 * then applies a returned status of "0" or "1" to the toggle. When the user flips the toggle, the
 * listener swaps the button drawable and fires the same event with a "status" of "1" or "0"
 * through AppFactory.triggerEvent.
 */
package com.nd.setting.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.ui.bean.ConfigItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RequestCommand;
import com.elnerel.nd.social.settingui.R;

public class SettingItemSwitchView extends SettingItemBaseView {

	private View mBody;
	private TextView mTvTitle;
	private ToggleButton mToggleBtn;
	private ConfigItem mConfigItem;

	/**
	 * Status values travel as the strings "0" (off) and "1" (on), both in the maps sent by the
	 * listener and in the result read by triggerEvent.
	 */
	private static final String ZERO = "0";
	private static final String ONE = "1";
	
	public SettingItemSwitchView(Context context) {
		super(context);
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public SettingItemSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public SettingItemSwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	
	/**
	 * Backgrounds set on this row go to the inflated body view instead of the outer LinearLayout,
	 * so callers style the visible row area.
	 */
	@Override
	public void setBackgroundResource(int resId) {
		mBody.setBackgroundResource(resId);
	}
	
	private void init(Context context) {
		// Inflating with attach set to true makes the layout's views children of this
		// LinearLayout, which is why findViewById on this view finds them below.
		LayoutInflater.from(context).inflate(R.layout.setting_item_switch_view, this, true);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		// In this layout the ToggleButton carries the id img_right_arrow.
		mToggleBtn = (ToggleButton) findViewById(R.id.img_right_arrow);
		mBody = findViewById(R.id.setting_rl_clear_cache);
		// The body gets no listener and is not clickable, so only the toggle itself reacts to
		// touches.
		mBody.setOnClickListener(null);
		mBody.setClickable(false);
		mToggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The drawable is swapped by hand on each change, so the toggle's look follows
				// isChecked. Either branch then fires the item's event with the matching status.
				if(isChecked) {
					mToggleBtn.setBackgroundResource(R.drawable.general_button_switch_open);
					MapScriptable mapScriptable = new MapScriptable<>();
					ConfigItem item = mConfigItem;
					mapScriptable.put("status", ONE);
					triggerEventSync(mapScriptable);
				} else { 
					mToggleBtn.setBackgroundResource(R.drawable.general_button_switch_close);
					MapScriptable mapScriptable = new MapScriptable<>();
					ConfigItem item = mConfigItem;
					mapScriptable.put("status", ZERO);
					triggerEventSync(mapScriptable);
				}
			}
		});
		
	}
	
	
	/**
	 * 触发事件
	 */
	private void triggerEventSync(MapScriptable mapScriptable) {
		// Dereferences mConfigItem, so a toggle change before setData has stored an item cannot
		// send its event.
		AppFactory.instance().triggerEvent(getContext(), mConfigItem.getEvent(), mapScriptable);
	}
	
	/**
	 * 配置view
	 */
	@Override
	public void setData(ConfigItem configItem) {
		// A null item is ignored and the previous item is kept. An empty name leaves whatever
		// title text was already shown.
		if(configItem != null) {
			mConfigItem = configItem;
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
		// Nothing is posted when there is no item or its event name is empty, so the toggle keeps
		// its current state.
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
					// The event is run with an empty argument map, and its result array is handed
					// to the callback below.
					return AppFactory.instance().triggerEventSync(getContext(), mConfigItem.getEvent(), mapScriptable);
					
				}}, new CommandCallback<MapScriptable[]>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onSuccess(MapScriptable[] result) {
						// Only the first result map is read. For example, [{status:"1"}] checks
						// the toggle and shows the open drawable, [{status:"0"}] unchecks it, and
						// any other value such as "2" changes nothing. setChecked notifies the
						// change listener when the state actually changes, so applying a loaded
						// value also fires the event with that value.
						if(result != null && result.length > 0 ) {
							MapScriptable mapScriptable = result[0];
							if(mapScriptable != null) {
								// A missing "status" key leaves the toggle unchanged.
								Object statusValue = mapScriptable.get("status");
								String status = statusValue == null ? null : statusValue.toString();
								if(!TextUtils.isEmpty(status)) {
									if(status.equals(ZERO)) {
										mToggleBtn.setChecked(false);
										mToggleBtn.setBackgroundResource(R.drawable.general_button_switch_close);
									} else if(status.equals(ONE)) {
										mToggleBtn.setChecked(true);
										mToggleBtn.setBackgroundResource(R.drawable.general_button_switch_open);
									}
								}
							}
							
						}
						
					}

					// A failed event is ignored, and the toggle keeps its previous state.
					@Override
					public void onFail(Exception e) {
						
					}
				});
		}
	}


}
