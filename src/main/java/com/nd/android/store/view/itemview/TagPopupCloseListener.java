/*
 * Closes the tag popup's window when the view it listens to is clicked. The selected tag and the
 * loaded goods stay unchanged.
 */
package com.nd.android.store.view.itemview;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class TagPopupCloseListener implements View.OnClickListener {
	final TagPopup popup;
	TagPopupCloseListener(TagPopup popup){
		this.popup = popup;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		popup.mPopupWindow.dismiss();	
	}
}
