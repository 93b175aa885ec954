/*
 * Body posted by BindMobileModuleImpl.bindMobileSmsCode; it carries only an integer operation type
 * set at construction.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.nd.sdp.imapp.fix.Hack;

public class ModuleWalletGetBindMobileSmsCodeRequestBean {
	private int op_type; // 操作类型
	
	
	public ModuleWalletGetBindMobileSmsCodeRequestBean(int op_type) {
		super();
		this.op_type = op_type;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public int getOp_type() {
		return op_type;
	}
	public void setOp_type(int op_type) {
		this.op_type = op_type;
	}
}
