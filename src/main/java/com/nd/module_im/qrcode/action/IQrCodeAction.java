package com.nd.module_im.qrcode.action;

import android.content.Context;

/**
 * 扫码结果处理接口
 */
public interface IQrCodeAction {
    /**
     * 响应二维码结果
     *
     * @param result  扫描到的结果字符串
     */
    void action(Context context, String result);
}
