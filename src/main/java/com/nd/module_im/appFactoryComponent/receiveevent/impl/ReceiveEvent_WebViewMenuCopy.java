/*
 * Copies the current web page URL, taken from key_current_url, to the system clipboard as plain
 * text labelled "url". Nothing happens when the context is null or the URL is empty.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ReceiveEvent_WebViewMenuCopy extends ReceiveEvent_Base{

    /**
     * Fetched lazily on the first copy and then reused for the life of this handler instance.
     */
    private ClipboardManager clipboardManager;

    public ReceiveEvent_WebViewMenuCopy() {
        super("IM_WEB_VIEW_MENU_EVENT_NAME_COPY", "dealWebViewMenuCopy", true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        // Only the context is checked. A null param throws at the get below.
        if(context != null){
            // A non-String value under key_current_url throws a ClassCastException.
            String currentUrl = (String) param.get("key_current_url");
            if (!TextUtils.isEmpty(currentUrl)) {
                if(clipboardManager == null) {
                    // Taking it from the application context keeps the cached manager independent
                    // of the context passed with any single event.
                    clipboardManager = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                }
                ClipData clipData = ClipData.newPlainText("url", currentUrl); // 创建剪贴板数据

                clipboardManager.setPrimaryClip(clipData); // 将一个含有文本内容的剪贴板数据对象添加到剪贴板中
            }

        }

        return  null;
    }
}
