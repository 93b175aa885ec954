/*
 * Shared focus listener for the count and blessing inputs of SendGiftDialog that closes the smiley
 * panel when a text field gains focus. For the blessing field, a set faceMode skips one close and
 * is then cleared.
 */
package com.nd.android.backpacksystem.widget;

import android.view.View;

class EditFocusListener implements View.OnFocusChangeListener {
	final SendGiftDialog audioView;

	EditFocusListener(SendGiftDialog audioView) {
		this.audioView = audioView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (v.getId() == this.audioView.sendCountInput.getId() && this.audioView.recordSmileyLayout.getVisibility() == View.VISIBLE) {
				this.audioView.hideSmileyPanel();
			} else if (v.getId() == this.audioView.blessingInput.getId()) {
				// faceMode is reset on every focus gain of the blessing field, so it affects only
				// the next focus change.
				if (this.audioView.recordSmileyLayout.getVisibility() == View.VISIBLE && !this.audioView.faceMode)
					this.audioView.hideSmileyPanel();
				this.audioView.faceMode = false;
			}
		}
	}
}
