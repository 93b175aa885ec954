/*
 * A vertical prize card showing an icon and a title. It starts with the unselected background.
 * setSelected toggles the card background and the title's background and text color between
 * selected and normal resources. setData loads the icon through LotteryImageLoader and sets the
 * title text.
 */
package com.nd.android.u.tast.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.sdp.imapp.fix.Hack;

public class PrizePanelView extends LinearLayout {
	private ImageView mImgIcon;
	private TextView mTxtTitle;

	public PrizePanelView(Context context) {
		super(context);
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public PrizePanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PrizePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.lottery_prize_panel_view, this, true);
		mImgIcon = (ImageView) findViewById(R.id.img_icon);
		mTxtTitle = (TextView) findViewById(R.id.txt_name);

		// Uses the same background as the unselected branch of setSelected, so a fresh card looks
		// deselected.
		setBackgroundResource(R.drawable.lot_prize_bg);
		setOrientation(LinearLayout.VERTICAL);
	}

	@Override
	public void setSelected(boolean selected) {
		if (selected) {
			mTxtTitle.setBackgroundResource(R.drawable.lot_prize_panel_title_selected_bg);
			mTxtTitle.setTextColor(getContext().getResources().getColor(R.color.lot_white));
			setBackgroundResource(R.drawable.lot_prize_selected_bg);
		} else {
			mTxtTitle.setBackgroundResource(R.drawable.lot_prize_panel_title_bg);
			mTxtTitle.setTextColor(getContext().getResources().getColor(R.color.lot_prize_title));
			setBackgroundResource(R.drawable.lot_prize_bg);
		}
	}

	/**
	 * dentryId is passed to LotteryImageLoader as the image id, and the title is set exactly as
	 * given.
	 */
	public void setData(String dentryId, String title){
		LotteryImageLoader.displayImage(getContext(), mImgIcon, dentryId);
		mTxtTitle.setText(title);
	}
}
