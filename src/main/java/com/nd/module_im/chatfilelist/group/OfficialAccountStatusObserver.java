/*
 * Reacts to official account status changes for OfficialAccountFileListPresenter; only the
 * unsubscribe callback acts, and every other callback is empty.
 */
package com.nd.module_im.chatfilelist.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;

class OfficialAccountStatusObserver implements IOAStatusObserver {

	final OfficialAccountFileListPresenter owner;

	OfficialAccountStatusObserver(OfficialAccountFileListPresenter owner) {
		this.owner = owner;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onOfficialAccountSubed(OfficialAccountDetail arg0) {

	}

	@Override
	public void onOfficialAccountUnsubed(OfficialAccountDetail arg0) {
		// Closes the file list when the unsubscribed account's id equals the presenter's targetId,
		// set by init; unsubscribes from other accounts are ignored.
		if (arg0.getPsp_id() == owner.targetId) {
			owner.view.close();
		}
	}

	@Override
	public void onOfficialAccountUnCollect(OfficialAccountDetail arg0) {
		
	}
	
	@Override
	public void onOfficialAccountLogoChanged(OfficialAccountDetail arg0) {
		
	}
	
	@Override
	public void onOfficialAccountMenuChanged(OfficialAccountDetail arg0) {
		
	}
	
	@Override
	public void onOfficialAccountChanged(OfficialAccountDetail arg0) {
		
	}

	@Override
	public void onOfficialAccountCanceled(long arg0) {

	}
}
