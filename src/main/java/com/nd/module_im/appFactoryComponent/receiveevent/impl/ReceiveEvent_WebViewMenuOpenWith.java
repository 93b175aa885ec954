/*
 * Opens the current web page URL, taken from key_current_url, with whatever app answers an
 * ACTION_VIEW intent for it. Failures while starting the activity are only printed, and null is
 * always returned.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ReceiveEvent_WebViewMenuOpenWith extends ReceiveEvent_Base{

    public ReceiveEvent_WebViewMenuOpenWith() {
        super("IM_WEB_VIEW_MENU_EVENT_NAME_OPEN_WITH", "dealWebViewMenuOpenWith", true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
    
        // This line runs outside the try, so a null param or a non-String value throws to the
        // caller.
        String currentUrl = (String) param.get("key_current_url");
        if(!TextUtils.isEmpty(currentUrl)){
            // The catch covers any failure to start the activity, such as no app handling the URI.
            // Such failures are printed and not reported.
            try{
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setData(Uri.parse(currentUrl));
                context.startActivity(sendIntent);

            }catch(Exception e){
                e.printStackTrace();
            }
        }


        return  null;
    }
}
