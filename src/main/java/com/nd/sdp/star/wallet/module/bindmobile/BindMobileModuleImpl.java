/*
 * Two calls of the mobile-binding service: one looks up the phone number bound to the current
 * user, and one asks the server to send an SMS code for binding. Each call first checks network
 * state through NetworkUtil with the stored context. If the device is online, the call wraps one
 * DAO request in an anonymous StarRequest and passes it, with the callback, to the
 * WalletCommandHelper, which also supplies the dialog. The context and the helper are set only in
 * the constructor.
 */
package com.nd.sdp.star.wallet.module.bindmobile;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.wallet.module.api.MobileBindService;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetBindMobileSmsCodeRequestBean;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetUserMobileResult;
import com.nd.sdp.star.wallet.module.widget.WalletDialog;
import com.nd.sdp.star.wallet.utils.NetworkUtil;
import com.nd.sdp.star.wallet.utils.URLConstants;
import com.nd.sdp.star.wallet.utils.WalletCommandHelper;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;

public class BindMobileModuleImpl implements MobileBindService {

	private Context context = null;
	private WalletCommandHelper commandHelper = null;
	public BindMobileModuleImpl(Context context) {
		super();
		this.context = context; 
		// The helper is built from the same context, so getDialog and both requests go through one
		// helper per instance.
		this.commandHelper = new WalletCommandHelper(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public WalletDialog getDialog() {		
		return commandHelper.getDialog();
	}

	@Override
	public void queryUserMobile(WalletHttpCallback<ModuleWalletGetUserMobileResult> callBack) {
		 // When the network check fails the method returns and callBack is never invoked, so a
		 // caller cannot count on a callback for every call.
		 if (NetworkUtil.checkNetWorkState(context)) {
		
			StarRequest requestor=new StarRequest(){
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public Object execute() throws Exception {
					
					return queryMobile();
				}
				
				public ModuleWalletGetUserMobileResult queryMobile() throws Exception{
					// A GET with null parameters, bound into ModuleWalletGetUserMobileResult; any
					// exception leaves execute for the helper to handle.
					return (ModuleWalletGetUserMobileResult) getDao().doGet(URLConstants.MODULE_WALLET_GET_USER_BIND_MOBILE, null, ModuleWalletGetUserMobileResult.class);
				}; 
			};
			
			commandHelper.doHttpCommand(requestor,callBack); 
		}
	}

	@Override
	public void bindMobileSmsCode(final ModuleWalletGetBindMobileSmsCodeRequestBean param,
			WalletHttpCallback<Void> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			
			// param is final so this anonymous class can capture it and post it later, when
			// execute runs.
			StarRequest requestor = new StarRequest() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public Object execute() throws Exception {

					return sendSmsCode();
				}

				public Void sendSmsCode() throws Exception {
					// Void can only hold null, so this request yields no data; the callback's Void
					// type says the same.
					return (Void) getDao().doPost(URLConstants.MODULE_WALLET_SEND_SMS_CODE_TO_BIND_MOBILE,
							param, null, Void.class);
				};
			};

			commandHelper.doHttpCommand(requestor, callback);
		}
	}	
 
}
