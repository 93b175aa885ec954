/*
 * Supplies the custom action view for a menu item: it inflates the buy-record layout, keeps its
 * unpaid-hint image, and attaches a BuyRecordClickListener that reads that image back.
 */
package com.nd.android.store.view.menu;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.store.R;
import com.nd.sdp.imapp.fix.Hack;

public class BuyRecordMenuProvider extends ActionProvider {

    /**
     * Set only in onCreateActionView, so setUnPaidHintVisibility must not be called before the
     * action view has been created.
     */
    ImageView mCountHintIv;

	public BuyRecordMenuProvider(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public View onCreateActionView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.store_menu_buy_record, null);
        mCountHintIv = (ImageView) view.findViewById(R.id.iv_buy_record_unpaid_hint);
        view.setOnClickListener(new BuyRecordClickListener(this, view));
		return view;
	}

    public void setUnPaidHintVisibility(boolean show){
        mCountHintIv.setVisibility(show ? View.VISIBLE : View.GONE);

    }
}
