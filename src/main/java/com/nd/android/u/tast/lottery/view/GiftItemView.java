/*
 * A clickable gift tile showing a Prize's image and name from lot_gift_item. setData stores the
 * prize and fills both views. A click on the gift layout or on the title selects the tile and
 * passes the stored prize to the ItemListener.
 */
package com.nd.android.u.tast.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.sdp.imapp.fix.Hack;

public class GiftItemView extends RelativeLayout implements View.OnClickListener {
	private View m_GiftLayout;
	private ImageView m_ImgGiftIcon;
	private TextView m_TxtTitle;
	/**
	 * Holds the last non-null prize given to setData; it is null until then, and a click before
	 * that reports null.
	 */
	private Prize m_Prize;

	private ItemListener m_ItemListener;

	public GiftItemView(Context context) {
		super(context);
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public GiftItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		// Attaching the layout to this view is what lets the findViewById calls below find the
		// children.
		LayoutInflater.from(context).inflate(R.layout.lot_gift_item, this, true);
		m_GiftLayout = findViewById(R.id.gift_layout);
		m_ImgGiftIcon = (ImageView) findViewById(R.id.img_gift);
		m_TxtTitle = (TextView) findViewById(R.id.txt_gift_title);

		m_GiftLayout.setOnClickListener(this);
		m_TxtTitle.setOnClickListener(this);
	}

	public TextView getPrizeTitle() {
		return m_TxtTitle;
	}

	public View getPrizeIcon() {
		return m_GiftLayout;
	}

	/**
	 * setTextSize(float) works in scaled pixels, so 14 means 14sp.
	 */
	public void setTitleStyle(int size) {

		m_TxtTitle.setTextSize(size);
	}

	/**
	 * Forwards the state to both children without calling super, so this view's own selected flag
	 * stays unchanged.
	 */
	@Override
	public void setSelected(boolean selected) {
		m_GiftLayout.setSelected(selected);
		m_TxtTitle.setSelected(selected);
	}

	public void setData(Prize record) {
		if (record != null) {
			m_Prize = record;
			LotteryImageLoader.displayImage(getContext(), m_ImgGiftIcon, record.getImageId());
			m_TxtTitle.setText(record.getPrizeName());
		}
	}

	@Override
	public void onClick(View v) {
		// A click only ever selects this tile; clearing other tiles is left to the listener.
		setSelected(true);
		if (m_ItemListener != null) {
			m_ItemListener.onRecvPrize(m_Prize);
		}
	}

	public void setItemListener(ItemListener listener) {
		m_ItemListener = listener;
	}

	public interface ItemListener {
		public void onRecvPrize(Prize prize);
	}
}
