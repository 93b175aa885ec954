/*
 * Forwards any click on the view it is attached to to CategoryInfosItemView.startGoodsList(),
 * ignoring which view was tapped.
 */
package com.nd.android.store.view.itemview;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class StartGoodsListClickListener implements View.OnClickListener {
final CategoryInfosItemView view;

	StartGoodsListClickListener(CategoryInfosItemView view){
		this.view = view;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		view.startGoodsList();
	}
}
