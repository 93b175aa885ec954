/*
 * Receives the payload produced after a QR code is scanned and, when its result flag is true,
 * passes the content string with the context to QrcodeOperation's getActivityWithQRCodeType.
 * onRecieveEvent forwards to disposeQrcodeContent, which returns no data to the caller.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.qrcode.QrcodeOperation;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 接收二维码中传过来的跳转消息
 * 格式为 ：{"content":"点击的二维码对应的业务url","result":true}
 */
public class ReceiveEvent_QRCodeProcessContent extends ReceiveEvent_Base {

    private static final String EVENT_QRCODE_PROCESS_CONTENT = "qrcode_processcontent";
    /**
     * 组件触发事件名
     */
    private static final String DISPOSE_QRCODE_CONTENT = "disposeQrcodeContent";


    public ReceiveEvent_QRCodeProcessContent() {
        super(EVENT_QRCODE_PROCESS_CONTENT, DISPOSE_QRCODE_CONTENT, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 处理二维码中的跳转事件
     * @param context 上下文环境
     * @param par 二维码中的跳转消息
     */
    private MapScriptable disposeQrcodeContent(Context context, MapScriptable par){
        // A null or empty map is ignored before any key is read.
        if (par == null || par.isEmpty()){
            return null;
        }

        // The flag must be stored as a Boolean under result; a false flag skips the content lookup
        // entirely, so {"content":"x","result":false} does nothing.
        Boolean result = (Boolean) par.get("result");
        if (result) {
            String content = (String) par.get("content");
            QrcodeOperation.INSTANCE.getActivityWithQRCodeType(context, content);
        }
        return null;
    }




    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        return disposeQrcodeContent(context, par);
    }
}
