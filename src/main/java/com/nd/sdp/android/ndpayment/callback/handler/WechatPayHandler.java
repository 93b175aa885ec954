/*
 * Requests a voucher only when WeChat is installed, detected by finding the package com.tencent.mm
 * among installed packages. Without it, the payment screen is closed through ClosePaymentEvent,
 * the handler's context is finished as an Activity, and a fail notification carries the reason
 * PLEASE_INSTALLED_WECHAT_APP.
 */
package com.nd.sdp.android.ndpayment.callback.handler;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.nd.sdp.android.ndpayment.PayResultNotification;
import com.nd.sdp.android.ndpayment.entity.ClosePaymentEvent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description	: 微信支付支付主要判断App是否安装</p>
 */
public class WechatPayHandler extends CashierPayHandler {

    public WechatPayHandler(Context mContext) {
        super(mContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handlePayCert(MapScriptable<String, Object> payCert) {
        String sourceId = (String)payCert.get("source_component_id");
        PayResultNotification.sourceComponentId = sourceId;
        String payChannel = (String)payCert.get("payment_channel");
        String orderId = (String)payCert.get("order_id");

        if(isWechatInstalled()){
            requestVoucher(sourceId,payChannel, orderId);
        }else{
            //如果没安装微信
            EventBus.getDefault().post(new ClosePaymentEvent());
            // The context passed to the constructor must be an Activity here, or this cast throws
            // ClassCastException.
            Activity ac=(Activity)context;
            ac.finish();
            PayResultNotification.notifyFail(context, "PLEASE_INSTALLED_WECHAT_APP", sourceComponentId);
        }
    }
    /**
     * 判断应用是否安装
     */
    private boolean isWechatInstalled() {
        // Flag 0 asks for basic package info only; a null list leaves the name list empty, so the
        // check returns false.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if(pinfo != null){
            for(int i=0; i<pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains("com.tencent.mm");
    }

}
