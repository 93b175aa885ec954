/*
 * Hands a wallet payment to the app framework by firing the "emoney_pay" event with a copy of the
 * certificate and this handler's context.
 */
package com.nd.sdp.android.ndpayment.callback.handler;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * <p>Description	: 钱包支付类</p>
 */
public class EMoneyPayHandler extends BasePayHandler {
    private Context context = null;

    public EMoneyPayHandler(Context mContext) {
        context = mContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handlePayCert(MapScriptable<String, Object> param) {
        // pay already rejects a null certificate through the validator, so this check matters when
        // handlePayCert is called directly.
        if (param == null) {
            throw new IllegalArgumentException("the ndPay method does not surpport null param");
        }

        // 注意这边重新构造新的参数
        MapScriptable<String, Object> data = new MapScriptable<String, Object>();
        // The event receives its own map object, filled with the same entries.
        data.putAll(param);


        AppFactory.instance().triggerEvent(context, "emoney_pay", data);
    }
}
