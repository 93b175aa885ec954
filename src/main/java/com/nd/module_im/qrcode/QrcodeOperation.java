package com.nd.module_im.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nd.module_im.qrcode.action.IQrCodeAction;
import com.nd.module_im.qrcode.action.QrCodeLoginAction;
import com.nd.module_im.qrcode.action.QrCodePspAction;
import com.nd.module_im.qrcode.action.QrcodeGroupAction;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码操作模块
 */
public enum QrcodeOperation {
    /**
     * Single shared instance; the action map below is built once and every caller uses the same
     * one.
     */
    INSTANCE;

    private Map<String, IQrCodeAction> actions = new HashMap<String, IQrCodeAction>();

    private QrcodeOperation() {
        this.actions = new HashMap<String, IQrCodeAction>();
        // Keys are URL prefixes matched at the start, so a scanned result beginning with one of
        // these runs that action.
        actions.put("http://im.qrcode.example/s/login/", new QrCodeLoginAction());
        actions.put("http://im.qrcode.example/s/group/", new QrcodeGroupAction());
        actions.put("http://im.qrcode.example/s/official/", new QrCodePspAction());
        // Never true at run time, so this only keeps a reference to Hack and prints nothing.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断返回结果是否为二维码内容
     */
    public boolean isQRCode() {
        return true;
    }

    /**
     * 注册外部action
     */
    public void registerQrCodeAction(String key, IQrCodeAction action) {
        // Empty keys and null actions are ignored; an existing key is replaced by the new action.
        if (!TextUtils.isEmpty(key) && action != null) {
            actions.put(key, action);
        }
    }

    /**
     * 解析二维码图片
     */
    public void decodeQRCode(Context context, Bitmap image) {
        MapScriptable params = new MapScriptable();
        params.put("image", image);
        AppFactory.instance().triggerEvent(context,"qrcode_decode", params);
    }

    /**
     * 生成二维码图片
     */
    public Bitmap getQRCodeImage(String content) {
        return null;
    }

    /**
     * 根据二维码扫描处理后续操作
     */
    public void getActivityWithQRCodeType(Context context, String result) {
        if (result != null) {
            // Every key the result starts with fires, so overlapping prefixes can run more than
            // one action for one scan; HashMap gives no fixed order.
            for (Map.Entry<String, IQrCodeAction> entry : actions.entrySet()) {
                if (result.startsWith(entry.getKey())) {
                    entry.getValue().action(context, result);
                }
            }
        }
    }

}
