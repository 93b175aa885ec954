/*
 * Handles a tap on the failure icon of a received file message by asking the file presenter to
 * download again; setMessage keeps nothing.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemFileManager;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class BaseFileHelpReceiveStragedy implements IBaseFileHelperStragedy {

	private BaseItemFileManager mPresenter;
	
	public BaseFileHelpReceiveStragedy(BaseItemFileManager mPresenter) {
		this.mPresenter = mPresenter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void setMessage(ISDPMessage message) {
		
	}

	@Override
	public void failedIconClick() {
		// The true flag is passed straight to the presenter's download, which decides what it
		// selects.
		mPresenter.download(true);
	}
}
