/*
 * One row of the winner marquee: it inflates lot_scroll_layout_item and exposes its avatar, name,
 * prize and time views through getters. It holds no data of its own; ScrollDoubleLayout writes
 * text and images straight into the returned views.
 */
package com.nd.android.u.tast.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.sdp.imapp.fix.Hack;

public class LotScrollLayoutItem extends LinearLayout{

	private TextView lot_user1_name;
	private TextView lot_user1_time;
	private TextView lot_user1_prise;
	private ImageView lot_user1_head;

	public LotScrollLayoutItem(Context context) {
		super(context);
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public LotScrollLayoutItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LotScrollLayoutItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Every constructor runs this, so the getters return the views found right after inflating
	 * with this view as parent.
	 */
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.lot_scroll_layout_item, this, true);

		lot_user1_head = (ImageView)findViewById(R.id.lot_user1_head);
		lot_user1_name = (TextView)findViewById(R.id.lot_user1_name);
		lot_user1_prise = (TextView)findViewById(R.id.lot_user1_prise);
		lot_user1_time = (TextView)findViewById(R.id.lot_user1_time);

	}
	
	public TextView getNameTextView(){
		return lot_user1_name;
	}
	public TextView getTimeTextView(){
		return lot_user1_time;
	}
	public TextView getPrizeTextView(){
		return lot_user1_prise;
	}
	/**
	 * ScrollDoubleLayout fills this through LotteryImageLoader.displayAvatar, or sets a default
	 * circle when that throws.
	 */
	public ImageView getPortraitImageView(){
		return lot_user1_head;
	}

	
	
	
}
