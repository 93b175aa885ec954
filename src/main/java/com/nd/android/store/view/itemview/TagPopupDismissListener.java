/*
 * After the tag popup window is dismissed, calls the popup's transparentbackground with 1.0,
 * whichever way the window was closed.
 */
package com.nd.android.store.view.itemview;

import android.widget.PopupWindow;

import com.nd.sdp.imapp.fix.Hack;

class TagPopupDismissListener implements PopupWindow.OnDismissListener {
	final TagPopup popup;
	TagPopupDismissListener(TagPopup popup){
		this.popup = popup;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onDismiss() {
		popup.transparentbackground((float) 1);
	}
}
