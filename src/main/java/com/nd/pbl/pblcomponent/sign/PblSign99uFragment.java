/*
 * Shows a monthly sign-in calendar with an optional info list and a bottom image, and sends
 * sign-in and make-up sign requests. afterCreate binds the views, reads the "auto_sign" flag and
 * registers the fragment as the calendar's month, sign and date listener, then calls loadData.
 * loadData fetches the data, stores it in info, positions the calendar, fills both extra modules
 * and, while auto-sign is pending, calls onSignClick. Month changes fetch only that month's data.
 * Clicks on make-up days ask for confirmation before onReSignClick posts the fill request. After
 * either request succeeds, loadData runs again, and the reward text is toasted or the calendar
 * plays its sign animation.
 */
package com.nd.pbl.pblcomponent.sign;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.util.LinearList;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.command.SignCmd;
import com.nd.pbl.pblcomponent.sign.domain.SignModule;
import com.nd.pbl.pblcomponent.sign.domain.SignMonth99uInfo;
import com.nd.pbl.pblcomponent.sign.domain.SignMonthInfo;
import com.nd.pbl.pblcomponent.sign.widget.CalendarItemView;
import com.nd.pbl.pblcomponent.sign.widget.CalendarView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PblSign99uFragment extends BaseFragment implements CalendarView.OnMonthChangeListener, CalendarView.OnSignClickListener, CalendarItemView.OnDateClickListener {
	private CalendarView calendarView;
	private ImageView infoListLine;
	private LinearLayout infoList;
	private ImageView bottomImageLine;
	private ImageView bottomImage;
	
	/**
	 * True while an automatic sign-in is still pending. It is cleared the first time loadData
	 * succeeds with data, so later reloads, including the one after signing, never sign again.
	 */
	private boolean signOnFinish;
	
	/**
	 * Latest data from loadData; onDateClick reads its make-up message from here.
	 */
	private SignMonth99uInfo info;
	/**
	 * Set while a make-up confirmation dialog is on screen, so repeated taps cannot open a second
	 * dialog; the dismiss listener clears it.
	 */
	private boolean resignLock = false;

	public PblSign99uFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected int getViewLayout() {
		return R.layout.starapp_life_sign_99u_activity;
	}
	
	@Override
	protected void afterCreate(View rootView, Bundle savedInstanceState) {
		calendarView = (CalendarView) findView(R.id.calendarView);
		infoListLine = (ImageView) findView(R.id.infoListLine);
		infoList = (LinearLayout) findView(R.id.infoList);
		bottomImageLine = (ImageView) findView(R.id.bottomImageLine);
		bottomImage = (ImageView) findView(R.id.bottomImage);
		
		// Without a LifeComponent instance the flag stays false and no automatic sign-in happens.
		// Otherwise the "auto_sign" property applies, defaulting to true.
		if(LifeComponent.instance() != null)
			signOnFinish = LifeComponent.instance().getPropertyBool(getActivity().getIntent(), "auto_sign", true);
		
		calendarView.setOnMonthChangeListener(this);
		calendarView.setOnSignClickListener(this);
		calendarView.setOnDateClickListener(this);
		
		loadData();
	}
	
	public void loadData(){
		SignCmd.getSignData(new StarCallBack<SignMonth99uInfo>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(SignMonth99uInfo result) {
				if(result != null){
					info = result;
					// parseToday supplies the year and month from the result. If it returns null,
					// the device clock is used instead, with 1 added because Calendar months count
					// from 0, so MONTH 2 becomes month 3.
					int today[] = result.parseToday();
					int year, month;
					if(today != null){						
						year = today[0];
						month = today[1];
					}else{
						Calendar calendar = Calendar.getInstance();
						calendar.setTimeInMillis(System.currentTimeMillis());
						year = calendar.get(Calendar.YEAR);
						month = calendar.get(Calendar.MONTH) + 1;
					}
					calendarView.setMonth(year, month);
					calendarView.setMonthData(year, month, result);
					setInfoListModule(result.getInfoList());
					setBackgroundModule(result.getBackground());
					if(signOnFinish){
						signOnFinish = false;
						// The automatic sign-in goes through the same path as a tap, so it sends
						// nothing unless the signs status is "0".
						onSignClick(result.getSigns());
					}
				}
			}
		});
	}

	/**
	 * A missing or empty list hides both the list and its divider line. Otherwise LinearList
	 * builds one row per entry using ViewHolder.
	 */
	private void setInfoListModule(SignModule.InfoList[] list) {
		if(list != null && list.length > 0){
			infoListLine.setVisibility(View.VISIBLE);
			infoList.setVisibility(View.VISIBLE);
			LinearList.init(infoList, list, R.layout.starapp_life_sign_info_list_item_view, ViewHolder.class, null);
		}else{
			infoListLine.setVisibility(View.GONE);
			infoList.setVisibility(View.GONE);
		}
	}
	
	private void setBackgroundModule(SignModule.Background background) {
		// The bottom image and its line are shown only when the background has a non-empty URL.
		if(background == null || TextUtils.isEmpty(background.getUrl())){
			bottomImageLine.setVisibility(View.GONE);
			bottomImage.setVisibility(View.GONE);
		}else{
			bottomImageLine.setVisibility(View.VISIBLE);
			bottomImage.setVisibility(View.VISIBLE);
			GlideImageLoader.with(this).loadImage(background.getUrl(), bottomImage);
		}
	}
	
	@Override
	public void onMonthChange(final int year, final int month) {
		// Fetches only the chosen month and applies it with the captured year and month. info, the
		// info list and the background are left as they were.
		StarCallBack<SignMonth99uInfo> callBack = new StarCallBack<SignMonth99uInfo>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(SignMonth99uInfo result) {
				if(result != null){
					calendarView.setMonthData(year, month, result);
				}
			}
		};
		SignCmd.getSignMonthData(callBack, year, month);		
	}
	
	@Override
	public void onSignClick(final SignMonthInfo.Signs signs) {
		// Only a status of "0" sends the sign request; null signs or any other status do nothing.
		if(signs != null && "0".equals(signs.getStatus())){
			StarCallBack<HashMap> callBack = new StarCallBack<HashMap>() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onSuccess(HashMap result) {
					// The reload refreshes the calendar and both modules, and an app-wide event
					// asks the floating view to refresh.
					loadData();
					AppFactory.instance().triggerEvent(getContext(), "event_pblcomponent_refresh_float_view", null);
					String reward_desc = null;
					// reward_desc is used only when the result map holds it and its mode is
					// missing, empty or "text". Any other mode falls through to the animations.
					if(result != null && result.get("result") instanceof Map){
						Map map = (Map)result.get("result");
						if(map.get("reward_desc") != null && (map.get("mode") == null || "".equals(map.get("mode")) || "text".equals(map.get("mode")))){
							reward_desc = map.get("reward_desc").toString();
						}						
					}
					if(!TextUtils.isEmpty(reward_desc)){
						ToastUtil.show(reward_desc);
					}else{
						int paomadeng_date = 0;
						// Only a date of exactly eight digits is parsed, for example "12345678"
						// becomes 12345678. Any other form passes 0 to startSignAnim.
						if(signs.getDate() != null && signs.getDate().matches("\\d{8}")){
							paomadeng_date = Integer.parseInt(signs.getDate());
						}
						calendarView.startSignButtonAnim(signs);
						calendarView.startSignAnim(paomadeng_date);
					}					
				}
			};
			SettingCmd.pblDoEvent(callBack, "doSign");
		}
	}

	/**
	 * Row binder for LinearList. onCreateView caches each row's image and text views and hides the
	 * divider on the first row, and onDataChange fills those views.
	 */
	public static class ViewHolder implements LinearList.ViewHolder<SignModule.InfoList> {
		private ImageView image;
		private TextView text;

		public ViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onCreateView(int index, View view, ViewGroup parent) {
			if (index == 0) 
				view.findViewById(R.id.line).setVisibility(View.GONE);
			image = (ImageView)view.findViewById(R.id.image);
			text = (TextView)view.findViewById(R.id.text);
		}

		@Override
		public void onDataChange(int index, View view, ViewGroup parent, SignModule.InfoList data) {
			// A missing icon clears the bitmap but leaves the view's visibility unchanged.
			// Non-empty text is parsed as HTML.
			if (!TextUtils.isEmpty(data.getIcon())) {
				image.setVisibility(View.VISIBLE);
				GlideImageLoader.with(image.getContext()).loadImage(data.getIcon(), image);
			} else {
				image.setImageBitmap(null);
			}
			if (!TextUtils.isEmpty(data.getText())) {
				text.setText(Html.fromHtml(data.getText()));
			} else {
				text.setText("");
			}
		}
	}
	

	@Override
	public void onDateClick(final int year, final int month, final int day, CalendarItemView.DateType dateType, final SignMonthInfo.CalendarDay dayData) {
		// Only RESIGN dates react; every other date type is ignored.
		switch (dateType) {
		case RESIGN:
			// The dialog opens only when the day's status is "resign", data with a non-empty
			// make-up message has loaded, and no other dialog is open.
			if(dayData != null && "resign".equals(dayData.getStatus()) 
					&& info != null && !TextUtils.isEmpty(info.getResignMsg())
					&& !resignLock) {
				resignLock = true;
				// Agree calls onReSignClick with the captured date. Both buttons dismiss the
				// dialog, which reaches the dismiss listener and releases the lock.
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_LIGHT);
				builder.setMessage(info.getResignMsg());
				builder.setPositiveButton(R.string.starapp_life_agree, new DialogInterface.OnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick(DialogInterface dialog, int which) {
						onReSignClick(year, month, day, dayData);
					}
				});
				builder.setNegativeButton(R.string.starapp_life_cancel, null);
				Dialog dialog = builder.create();
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onDismiss(DialogInterface dialog) {
						resignLock = false;
					}
				});
				dialog.show();
			}
			break;
			
		default:
			break;
		}
	}
	
	private void onReSignClick(int year, int month, int day, SignMonthInfo.CalendarDay dayData) {
		// Packs the date into one number, year*10000 + month*100 + day; for example month 12 and
		// day 5 add 1205 to year*10000. The number is sent as "signFillDate" and reused for the
		// animation.
		final int paomadeng_date = year * 10000 + month * 100 + day;
		
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("signFillDate", paomadeng_date);
		StarCallBack<HashMap> callBack = new StarCallBack<HashMap>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(HashMap result) {
				// Handles the reward the same way as onSignClick, but sends no refresh event and
				// plays no sign-button animation.
				loadData();
				String reward_desc = null;
				if(result != null && result.get("result") instanceof Map){
					Map map = (Map)result.get("result");
					if(map.get("reward_desc") != null && (map.get("mode") == null || "".equals(map.get("mode")) || "text".equals(map.get("mode")))){
						reward_desc = map.get("reward_desc").toString();
					}						
				}
				if(!TextUtils.isEmpty(reward_desc)){
					ToastUtil.show(reward_desc);
				}else{
					calendarView.startSignAnim(paomadeng_date);
				}					
			}
		};
		SettingCmd.pblDoEvent(callBack, "doSignFill", data);
	}
}
