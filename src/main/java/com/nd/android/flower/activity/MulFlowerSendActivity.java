/*
 * Dialog-styled picker for how many flowers each of peopleAmount recipients gets. It builds
 * quick-send buttons from the configured types, or the defaults 3, 7, 11, 33 and 99, and a number
 * wheel holding maxItemCount items. loadFlowerInfo sets a provisional stock from the intent, the
 * cached count or 99, then asks FlowerService for the real total and rebuilds the wheel through
 * setFlowerAmount. Confirming returns RESULT_OK with "valid_send_flower" set to the wheel index
 * plus one. Cancel, back, or a touch near either screen edge returns RESULT_CANCELED. Quick-send
 * buttons and the wheel keep their highlight in step through highlightSelected.
 */
package com.nd.android.flower.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.FlowerComponent;
import com.nd.android.flower.R;
import com.nd.android.flower.util.ErrorMessages;
import com.nd.android.flower.data.FlowerService;
import com.nd.android.flower.helper.ToastUtils;
import com.nd.android.flower.view.FlowerTypeView;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.wheelview.wheel.FlowerLoopView.LoopView;
import com.nd.social.wheelview.wheel.FlowerLoopView.NumberLoopView;
import com.nd.social.wheelview.wheel.FlowerLoopView.OnItemSelectedListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import utils.EventAspect;

public class MulFlowerSendActivity extends SocialBaseCompatActivity implements View.OnClickListener {

	private NumberLoopView loopView;
	private TextView confirmView;
	private TextView cancelView;
	private TextView userNameView;
	private TextView leftCountView;
	private LinearLayout loopLayout;
	
	private LinearLayout typeGroup;
	// 鲜花数量 -> 快捷送花项
	private Map<Integer, FlowerTypeView> flowerTypeViews;

	/**
	 * Stock currently shown; setFlowerAmount overwrites it and clamps it to at least 0.
	 */
	private int flowerCount;
	/**
	 * Size of the wheel, which is the per-person cap; wheel index i stands for i+1 flowers.
	 */
	private int maxItemCount;
	private int peopleAmount;
	private int itemType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventAspect.statisticsEvent(this, "social_flower_sendFlower", null);
		setFinishOnTouchOutside(true);
		readIntentExtras();
		// loadFlowerInfo needs the wheel and flowerTypeViews, so it runs after initViews.
		setContentView(R.layout.flower_send_activity);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = 0.4f;
		getWindow().setAttributes(lp);
		initViews();
		bindListeners();
		loadFlowerInfo();
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		peopleAmount = intent.getIntExtra("people_amount", 0);
		flowerCount = intent.getIntExtra("flower_count", 0);
		itemType = intent.getIntExtra("item_type", 0);
	}
	
	protected void onResume()
	{
		super.onResume();
		EventAspect.beginSession(this);
		EventAspect.startPage(this, "social_flower_send_dialog");
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch event, not only a press, whose x lies within margin of either screen edge
		// cancels and finishes the dialog. For example, with a margin of 20 px on a 720 px screen,
		// x < 20 or x > 700 closes it. The event is still dispatched afterwards.
		float margin = getResources().getDimension(R.dimen.flower_send_dialog_margin);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		if(ev.getX() < margin || ev.getX() > width - margin)
		{
			setResult(RESULT_CANCELED);
			finish();
		}
		return super.dispatchTouchEvent(ev);
	}
	@Override
	protected void initTheme()
	{
		setTheme(R.style.DialogTransparent);
	}
	
	private void initViews() {
		typeGroup = (LinearLayout) findViewById(R.id.ll_send_type_group);
		loopView = (NumberLoopView) findViewById(R.id.loopview_flower_send);
		cancelView = (TextView) findViewById(R.id.tv_send_flower_cancel);
		confirmView = (TextView) findViewById(R.id.tv_send_flower_confirm);
		userNameView = (TextView) findViewById(R.id.tv_user_name_send_flower);
		leftCountView = (TextView) findViewById(R.id.tv_left_count_send_flower);
		loopLayout = (LinearLayout) findViewById(R.id.ll_loopview_layout);
		userNameView.setSingleLine();
		// Cast to LinkedHashMap so that insertion order gives the left-to-right button order. When
		// the map is empty, the defaults are written into that same map, with drawable ids stored
		// as strings.
		LinkedHashMap<String, String> types = (LinkedHashMap<String, String>) FlowerComponent.getFlowerSendTypes();
		if(types.size() <= 0)
		{
			types.put(String.valueOf(3), String.valueOf(R.drawable.chat_chatinterface_flowerpopups_icon_three_normal));
			types.put(String.valueOf(7), String.valueOf(R.drawable.chat_chatinterface_flowerpopups_icon_seven_normal));
			types.put(String.valueOf(11), String.valueOf(R.drawable.chat_chatinterface_flowerpopups_icon_eleven_normal));
			types.put(String.valueOf(33), String.valueOf(R.drawable.chat_chatinterface_flowerpopups_icon_thirtythree_normal));
			types.put(String.valueOf(99), String.valueOf(R.drawable.chat_chatinterface_flowerpopups_icon_ninetynine_normal));
		}
		flowerTypeViews = new HashMap<Integer,FlowerTypeView>();
		for(final Map.Entry<String, String> entry : types.entrySet())
		{
			FlowerTypeView view = new FlowerTypeView(this);
			int imgResId = ProtocolUtils.getDrawableId(this, entry.getValue());

			view.setImageBg(imgResId);
			view.setFlowerCount(entry.getKey());
			
			view.setOnSendFlowerListener(new FlowerTypeView.OnSendFlowerListener() {
				
				@Override
				public void quickSendFlower() {
					EventAspect.statisticsEvent(MulFlowerSendActivity.this, "social_flower_quickSendFlower", null);

					int count = Integer.parseInt(entry.getKey());
					// Caps the quick choice at the wheel's item count (stock per person and daily
					// limits); e.g. 50 flowers for 4 people gives 12, wheel index 11.
					if(count > maxItemCount)
					{
						
						int maxValidSendFlower = maxItemCount;
						highlightSelected(maxValidSendFlower);
						// The wheel is zero-based, so a count of n selects index n-1.
						loopView.setTargetItem(maxValidSendFlower - 1);
					}else
					{
						highlightSelected(count);
						loopView.setTargetItem(count - 1);
					}
				}
			});
			// An equal weight of 1 makes the buttons share the row's width evenly.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			params.weight = 1;
			typeGroup.addView(view, params);
			flowerTypeViews.put(Integer.parseInt(entry.getKey()), view);
		}
		loopView.initScale(1);
		loopView.setTextColor(this,
				R.color.flower_send_dialog_select_text,
				R.color.flower_send_dialog_out_select_text,
				R.color.flower_send_dialog_select_line);
		loopView.setCoordination(new LoopView.LoopViewCoordination() {

			@Override
			public void setItemsAlpha(int item, Paint paintOuterText) {
				// The argument is the visible row, 0 to 6 of the seven rows. The outermost rows
				// get alpha 50, the next pair 150, and the middle three full 255.
				if(item == 0 || item == 6)
				{
					paintOuterText.setAlpha(50);
				}else if(item == 1 || item == 5)
				{
					paintOuterText.setAlpha(150);
				}else
				{
					paintOuterText.setAlpha(255);
				}
			}
		});
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Screens no larger than 480x800 get smaller wheel text and their own paddings.
		if(metrics.widthPixels <= 480 && metrics.heightPixels <= 800)
		{
			loopView.setTextSize(this,R.dimen.flower_send_low_resolution);
			typeGroup.setPadding(0, getResources().getDimensionPixelSize(R.dimen.flower_send_dialog_view_group_padding), 0, 0);
			loopLayout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.flower_send_dialog_loop_padding_top), 0, getResources().getDimensionPixelSize(R.dimen.flower_send_dialog_loop_padding_bottom));
			
		}else
		{
			loopView.setTextSize(this,R.dimen.flower_send_dialog_loop_text);
		}
		// Seven rows, matching the row indexes handled in setItemsAlpha. The wheel does not wrap
		// around.
		loopView.setItemsVisible(7);
		loopView.setNotLoop();
	}

	private void bindListeners() {
		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		loopView.setListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(int index) {
				// Example: index 6 means 7 flowers and highlights the 7 button, if there is one.
				highlightSelected(index + 1);
			}
		});
	}
	

	private void loadFlowerInfo() {
		// A positive flower_count from the intent is used as it is. Otherwise the cached left
		// count is used, but only when the item type matches the local one or is 0. If it is still
		// 0 or less, 99 is shown until the server answers.
		int type = ConstDefine.getFlowerItemTypeFromLocal(this);
		if (flowerCount <= 0 && (itemType == type || itemType == 0)) {
			flowerCount = FlowerService.getFlowerLeft(this);
		}
		if(flowerCount <= 0)
		{
			flowerCount = 99;
		}
		userNameView.setText(String.format(Locale.US, getString(R.string.flower_rebate_send_X_people_flower),peopleAmount));
		setFlowerAmount(flowerCount);
		leftCountView.setText(String.format(Locale.US, getString(R.string.flower_rebate_has_flower_amount),flowerCount));
		if (flowerCount > 0) {
			confirmView.setEnabled(true);
		} else {
			confirmView.setEnabled(false);
		}
		FlowerService.getTotalAmount(this, itemType,
				new FlowerService.FlowerAmountCallback() {

					@Override
					public void onResult(int amount, DaoException e) {
						// An amount of -1 signals failure. The error toast is shown and the
						// provisional values stay.
						if (-1 == amount) {
							ToastUtils.showToast(MulFlowerSendActivity.this,
									ErrorMessages.getErrorMessage(MulFlowerSendActivity.this, e));
						} else {
							// Zero stock disables confirm; otherwise the enabled state is left
							// unchanged. The amount is also cached through setFlowerLeft for the
							// next open.
							if(amount == 0)
							{
								confirmView.setEnabled(false);
							}
							FlowerService.setFlowerLeft(MulFlowerSendActivity.this, amount);
							setFlowerAmount(amount);
							// Shows flowerCount after setFlowerAmount, so a negative amount is
							// displayed as 0.
							leftCountView.setText(String.format(Locale.US, getString(R.string.flower_rebate_has_flower_amount),flowerCount));
						}
					}
				});
	}

	private void setFlowerAmount(int amount) {
		this.flowerCount = amount;
		int maxValidSendFlower;
		if (flowerCount <= 0) {
			flowerCount = 0;
			maxValidSendFlower = 0;
		} else {
			// Per-person cap: integer division of stock by people, then lowered by each positive
			// daily limit. Example: 99 flowers for 3 people gives 33; a daily limit of 20 lowers
			// it to 20; a birthday limit of 10 lowers it to 10. Limits of 0 or less are ignored.
			maxValidSendFlower = flowerCount / peopleAmount;
			int dayReceiveFlower = FlowerService.getConfigInt(this, "day_per_receive_count");
			int dayReceiveFlowerBirth = FlowerService.getConfigInt(this, "day_per_receive_count_birth");
			if(dayReceiveFlower > 0 && maxValidSendFlower > dayReceiveFlower)
			{
				maxValidSendFlower = dayReceiveFlower;
			}
			if(dayReceiveFlowerBirth > 0 && maxValidSendFlower > dayReceiveFlowerBirth)
			{
				maxValidSendFlower = dayReceiveFlowerBirth;
			}
		}
		maxItemCount = maxValidSendFlower;
		loopView.setNumberItems(maxValidSendFlower);
		// The wheel is rebuilt with maxValidSendFlower items and reset to its first item, which is
		// 1 flower.
		loopView.setInitPosition(0);
		// A quick-send button for a count of 1 exists only if it is configured. It is highlighted
		// to match the reset wheel while stock is positive.
		if(flowerTypeViews.containsKey(1))
		{
			FlowerTypeView view = flowerTypeViews.get(1);
			if(flowerCount > 0)
			{
				view.setAnimTimes(true);
				view.setTextSelectedBg(true);
				view.setAnimTimes(false);
			}else
			{
				view.setTextSelectedBg(false);
			}
		}
	}

	private void finishWithResult(int validSendFlower) {
		Intent intent = new Intent();
		intent.putExtra("valid_send_flower", validSendFlower);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_send_flower_cancel) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (id == R.id.tv_send_flower_confirm) {
			// Returns the chosen count as index plus one.
			finishWithResult(loopView.getSelectedItem() + 1);
		}
	}
	

	
	private void highlightSelected(int sendCount)
	{
		// Nothing changes while there is no stock. A count that matches no button clears every
		// highlight.
		if(flowerTypeViews != null && flowerTypeViews.size() != 0 && flowerCount > 0)
		{
			for(Map.Entry<Integer, FlowerTypeView> entry : flowerTypeViews.entrySet())
			{
				if(sendCount == entry.getKey().intValue())
				{
					entry.getValue().setTextSelectedBg(true);
				}else
				{
					entry.getValue().setTextSelectedBg(false);
				}
			}
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back also reports cancellation.
		setResult(RESULT_CANCELED);
		finish();
	}
	/**
	 * Closes the statistics session and page opened in onResume.
	 */
	protected void onPause()
	{
		EventAspect.endSession(this);
		EventAspect.endPage(this, "social_flower_send_dialog");
		super.onPause();
	}
}
