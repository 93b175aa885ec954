package com.nd.sdp.android.ndpayment.callback;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * <p>Description	: 支付数据校验 </p>
 *
 */
public interface PayCertValidator {
	/**
	 * <p>Description	: validate判断是否是是合法的提交数据</p>
	 * @param payCert 用于标识用户支付凭证参数的数据结构
	 * @return 合法：true, 非法:false
	 */
	public boolean validate(MapScriptable<String, Object> payCert);
}
