/*
 * Contract between the QR login screen and its presenter: login fetches what the scan code refers
 * to, confirm sends the user's approval, and results come back through LoginView.
 */
package com.nd.module_im.qrcode.login;

import com.nd.module_im.qrcode.ResultGetApps;

public interface LoginPresenter {

	interface LoginView{
		void showLoading();
		void showConfirmInfo(ResultGetApps appResult);
		void showLoginFailed(String info);
		void hideLoading();
		void showToast(String toast);
		void onConfirmSuccess();
	}
	void login(String scanUrl);
	void confirm(String scanUrl);
}
