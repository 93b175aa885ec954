/*
 * Handles a pick in the tag popup's list. It clears popup.mContext's current data, loads goods for
 * the chosen tag, shows the tag's name and closes the popup.
 */
package com.nd.android.store.view.itemview;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.store.R;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.sdp.imapp.fix.Hack;

class TagItemClickListener implements AdapterView.OnItemClickListener {
	final TagPopup popup;
	TagItemClickListener(TagPopup popup){
		this.popup = popup;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		popup.mContext.clearData();
		String tagString;
		// Position 0 is an extra all-goods entry ahead of the tags, so it loads with id 0L and the
		// tag index is position minus 1. For example, position 3 reads mInfos.get(2).
		if (position == 0) {
			popup.mContext.getGoodsList(0L);
			tagString = popup.mContext.getString(R.string.store_all);
		} else {
			popup.mContext.getGoodsList(((GoodsTagInfo) popup.mInfos.get(position - 1))
					.getId());
			tagString = ((GoodsTagInfo) popup.mInfos.get(position - 1)).getName();
		}
		popup.mContext.setTagText(tagString);
		popup.mPopupWindow.dismiss();
	}
}
