package com.nd.sdp.android.ndpayment.callback;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * <p>Description	: 支付回调接口 </p>
 */
public interface PaymentCallback {
    /**
     * <p>Description	: 支付回调方法</p>
     * @param payCert 用于标识用户支付凭证参数的数据结构
     */
	public void pay(MapScriptable<String, Object> payCert);
}
