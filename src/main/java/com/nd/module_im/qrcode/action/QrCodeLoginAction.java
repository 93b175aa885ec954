/*
 * Handles scanned login codes by passing the whole scanned string unchanged to
 * LoginConfirmActivity.start.
 */
package com.nd.module_im.qrcode.action;

import android.content.Context;

import com.nd.module_im.qrcode.activity.LoginConfirmActivity;
import com.nd.sdp.imapp.fix.Hack;

public class QrCodeLoginAction implements IQrCodeAction {

	public QrCodeLoginAction() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void action(Context context, String result) {

		LoginConfirmActivity.start(context, result);

	}


}
