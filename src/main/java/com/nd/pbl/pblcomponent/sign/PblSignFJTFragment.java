/*
 * Loads one data object through SignCmd and lays it out in three areas: special days with an
 * optional countdown, a sign text, and an image with a title and vertical text columns.
 * afterCreate binds all views and calls loadData, whose callback makes the body visible and passes
 * the result to setData. setData first hides all four festival groups, then shows the one that
 * matches whether there is a countdown and whether a second day has text. The vertical text is
 * rebuilt on every call as one one-em-wide TextView per segment, added in reverse order, and the
 * scroll view is then moved to its right end.
 */
package com.nd.pbl.pblcomponent.sign;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.command.SignCmd;
import com.nd.pbl.pblcomponent.sign.domain.SignFJTInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

public class PblSignFJTFragment extends BaseFragment {
	//全部元素的容器，用于控制是否显示
	private ViewGroup body;
	
	//只有1个重要日子且不需要倒数
	private TextView festival_1_1;
	//有2个重要日子但不需要倒数
	private ViewGroup festival_1_2;
	private TextView festival_1_2_day_1;
	private TextView festival_1_2_day_2;
	//只有1个重要日子并需要倒数
	private ViewGroup festival_2_1;
	private TextView festival_2_1_day;
	private TextView festival_2_1_countdown;
	//有2个重要日子且需要倒数
	private ViewGroup festival_2_2;
	private TextView festival_2_2_day_1;
	private TextView festival_2_2_day_2;
	private TextView festival_2_2_countdown;
	
	private TextView wish_days;
	
	private ImageView dynamic_img;
	private TextView dynamic_title;
	//不管多少行字都是横向滚动
	private HorizontalScrollView dynamic_text_scroll;
	private LinearLayout dynamic_text_ll;

	public PblSignFJTFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected int getViewLayout() {
		return R.layout.starapp_life_fjt_sign_activity;
	}
	
	@Override
	protected void afterCreate(View rootView, Bundle savedInstanceState) {
		body = (ViewGroup) findView(R.id.body);
		
		festival_1_1 = (TextView) findView(R.id.festival_1_1);
		festival_1_2 = (ViewGroup) findView(R.id.festival_1_2);
		festival_1_2_day_1 = (TextView) findView(R.id.festival_1_2_day_1);
		festival_1_2_day_2 = (TextView) findView(R.id.festival_1_2_day_2);
		festival_2_1 = (ViewGroup) findView(R.id.festival_2_1);
		festival_2_1_day = (TextView) findView(R.id.festival_2_1_day);
		festival_2_1_countdown = (TextView) findView(R.id.festival_2_1_countdown);
		festival_2_2 = (ViewGroup) findView(R.id.festival_2_2);
		festival_2_2_day_1 = (TextView) findView(R.id.festival_2_2_day_1);
		festival_2_2_day_2 = (TextView) findView(R.id.festival_2_2_day_2);
		festival_2_2_countdown = (TextView) findView(R.id.festival_2_2_countdown);
		
		wish_days = (TextView) findView(R.id.wish_days);
		
		dynamic_img = (ImageView) findView(R.id.dynamic_img);
		dynamic_title = (TextView) findView(R.id.dynamic_title);
		dynamic_text_scroll = (HorizontalScrollView) findView(R.id.dynamic_text_scroll);
		dynamic_text_ll = (LinearLayout) findView(R.id.dynamic_text_ll);
		
		loadData();
	}
	
	public void loadData(){		
		SignCmd.getSignFjtData(new StarCallBack<SignFJTInfo>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(SignFJTInfo result) {
				// A reply that arrives after the screen was left is dropped.
				if (result != null && isAdded()){
					body.setVisibility(View.VISIBLE);
					setData(result);
				}
			}
		});
	}
	
	/**
	 * Reads data without a null check; loadData passes only non-null results.
	 */
	public void setData(SignFJTInfo data){
		// When specialDays is null, the festival groups keep whatever visibility they already had.
		if (data.getSpecialDays() != null){
			festival_1_1.setVisibility(View.GONE);
			festival_1_2.setVisibility(View.GONE);
			festival_2_1.setVisibility(View.GONE);
			festival_2_2.setVisibility(View.GONE);
			String day_1 = "";
			String day_2 = "";
			// Missing entries, null entries and entries without text leave an empty string. An
			// empty day_2 therefore selects a single-day layout even when the array has two
			// entries.
			if (data.getSpecialDays().length > 0 && data.getSpecialDays()[0] != null && data.getSpecialDays()[0].getText() != null){
				day_1 = data.getSpecialDays()[0].getText();
			}
			if (data.getSpecialDays().length > 1 && data.getSpecialDays()[1] != null && data.getSpecialDays()[1].getText() != null){
				day_2 = data.getSpecialDays()[1].getText();
			}
			//不需要倒计时
			if (data.getDays() <= 0){
				//只有1个重要日子
				if (day_2.isEmpty()){
					festival_1_1.setVisibility(View.VISIBLE);
					festival_1_1.setText(day_1);
				//有2个重要日子
				}else{
					festival_1_2.setVisibility(View.VISIBLE);
					festival_1_2_day_1.setText(day_1);
					festival_1_2_day_2.setText(day_2);
				}
			//有需要倒数的日子
			}else{
				//只有1个重要日子
				if (day_2.isEmpty()){
					festival_2_1.setVisibility(View.VISIBLE);
					festival_2_1_day.setText(day_1);
					festival_2_1_countdown.setText(String.valueOf(data.getDays()));
				//有2个重要日子
				}else{
					festival_2_2.setVisibility(View.VISIBLE);
					festival_2_2_day_1.setText(day_1);
					festival_2_2_day_2.setText(day_2);
					festival_2_2_countdown.setText(String.valueOf(data.getDays()));
				}
			}
		}
		
		// The sign text is left unchanged when the signs or their text are missing.
		if (data.getSigns() != null && data.getSigns().getSigns() != null){
			wish_days.setText(data.getSigns().getSigns());
		}
		
		// Without a background URL the image is hidden, and without a title the title is cleared,
		// so stale values from an earlier call do not remain.
		if (data.getBuddha() != null && data.getBuddha().getBackground() != null){
			dynamic_img.setVisibility(View.VISIBLE);
			GlideImageLoader.with(this).loadImage(data.getBuddha().getBackground(), dynamic_img);
		}else{
			dynamic_img.setVisibility(View.GONE);
		}
		
		if (data.getBuddha() != null && data.getBuddha().getTitle() != null){
			dynamic_title.setText(data.getBuddha().getTitle());
		}else{
			dynamic_title.setText("");
		}
		// Old columns are removed on every call, so a reload replaces them instead of appending.
		dynamic_text_ll.removeAllViews();
		if (data.getBuddha() != null && data.getBuddha().getText() != null){
			//文本按换行符\n或占位符/n分段，每段倒序加为一列竖排文字
			String [] array = data.getBuddha().getText().split("(\\n|/n)");
			
			//两个子控件之间的空隙
			int padding = DisplayUtil.dip2px(getContext(), 8);
			//行与行之间的空隙
			int area = DisplayUtil.dip2px(getContext(), 2);
			int textColor = getResources().getColor(R.color.starapp_life_fjt_sign_desc_text_color);
			// Adding the segments in reverse places the first one rightmost, where the posted
			// scroll lands.
			for(int i = array.length - 1; i >= 0; i--){
				String msg = array[i];
				TextView tv = new TextView(getContext());
				// One em of width makes the text wrap one character per line, forming a vertical
				// column, with 2dp of extra line spacing.
				tv.setEms(1);
				tv.setLineSpacing(area, 1);
				tv.setText(msg);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				tv.setTextColor(textColor);
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				p.setMargins(0, 0, padding, 0);
				dynamic_text_ll.addView(tv, p);
			}
			
			// Posted so the scroll runs after layout, when the new columns have measured widths;
			// the scroll view then moves as far right as its content allows.
			dynamic_text_scroll.post(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					dynamic_text_scroll.scrollTo(dynamic_text_scroll.getChildAt(0).getWidth(), 0);
				}
			});
		}
	}
}
