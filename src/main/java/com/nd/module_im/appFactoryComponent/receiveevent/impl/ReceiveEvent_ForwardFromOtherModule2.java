/*
 * Receives a JSON array string of messages under the "message" key and hands it to the contact
 * picker for forwarding. The input is checked in stages: a missing map, a missing key, empty text,
 * then an unparsable or zero-length array; each failed check logs and returns null. Parsing serves
 * only as a check, because the original string, not the parsed array, is passed on. Every path
 * returns null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONArray;

public class ReceiveEvent_ForwardFromOtherModule2 extends ReceiveEvent_Base {
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    private static final String EVENT_FORWARD_FROM_OTHER_MODULE2 = "event_ims_message_forward";

    private static final String KEY_MESSAGE_JSON = "message";
    private static final String DISPOSE_FORWARD_FROM_OTHER_MODULE2 = "forwardMessageFromOtherModule2";

    public ReceiveEvent_ForwardFromOtherModule2() {
        super(EVENT_FORWARD_FROM_OTHER_MODULE2, DISPOSE_FORWARD_FROM_OTHER_MODULE2, false);
    }

    private  MapScriptable forwardMessageFromOtherModule2(Context context, MapScriptable param){
        // STEP 1 校验数据
        if(param == null || param.isEmpty()){
            Logger.w("imComponent", " param is null");
            return null;
        }

        if(!param.containsKey(KEY_MESSAGE_JSON)){
            Logger.w("imComponent", " message is not exists");
            return null;
        }

        // The value must be a String; a value of another type makes this cast throw out of the
        // method, since it sits outside any try block.
        String msgs = (String) param.get(KEY_MESSAGE_JSON);
        if(TextUtils.isEmpty(msgs)){
            Logger.w("imComponent", " message is empty");
            return null;
        }

        Logger.d("imComponent", " message = " + msgs);
        JSONArray array = null;
        try {
            //STEP 2 解析消息列表
            array = new JSONArray(msgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse failure leaves array null, so it takes the same early return as a valid but
        // empty array such as "[]".
        if (array == null || 0 == array.length()) {
            Logger.e("ForwardFromOtherModule2", "msg is empty! " + msgs);
            return null;
        }
        //STEP 3 转发消息
        SelectContactManager.selectContactForwardMsgsFromOtherModule(context, msgs);
        return null;
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        return forwardMessageFromOtherModule2(context, param);
    }
}
