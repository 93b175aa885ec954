/*
 * Builds the popup content with two text entries, my orders and my after-sale. Their taps go
 * through MyOrderClickListener and MyAfterSaleClickListener to the single ItemClick callback set
 * by setOnItemclick.
 */
package com.nd.android.store.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.sdp.imapp.fix.Hack;

public class MainItem extends FrameLayout{
	private TextView mTvMyorder;
	private TextView mTvmyAfterSale;

    public interface ItemClick {
        void onMyOrderClick();

        void onMyAfterClick();
    }

    /**
     * Read at click time and null-checked by both entry listeners, so taps before setOnItemclick
     * is called do nothing.
     */
    ItemClick mItemClick;

	public MainItem(Context context) {
		super(context);
		init();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public MainItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		View view = inflate(getContext(), R.layout.store_menu_main, this);
		mTvMyorder=(TextView)view.findViewById(R.id.tv_myorder);
		mTvmyAfterSale=(TextView) view.findViewById(R.id.tv_myaftersale);
		mTvMyorder.setOnClickListener(new MyOrderClickListener(this));
		mTvmyAfterSale.setOnClickListener(new MyAfterSaleClickListener(this));
	}
	
	public void setOnItemclick(ItemClick itemClick){
		this.mItemClick = itemClick;
	}
}
