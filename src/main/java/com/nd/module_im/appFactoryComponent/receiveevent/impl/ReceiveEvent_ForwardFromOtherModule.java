/*
 * Handles an incoming event by building an IM message from the event's parameter map and opening
 * the contact picker to forward it. onRecieveEvent passes straight through to
 * forwardMessageFromOtherModule, which always returns null, so callers get no result map on
 * success or on failure.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.im.forward.ForwardMessageManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

@Deprecated
public class ReceiveEvent_ForwardFromOtherModule extends ReceiveEvent_Base {
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    private static final String EVENT_FORWARD_FROM_OTHER_MODULE = "forward_from_other_module";
    private static final String DISPOSE_FORWARD_FROM_OTHER_MODULE = "forwardMessageFromOtherModule";

    public ReceiveEvent_ForwardFromOtherModule() {
        super(EVENT_FORWARD_FROM_OTHER_MODULE, DISPOSE_FORWARD_FROM_OTHER_MODULE, false);
    }

    /**
     * Returns null on every path. A null or empty map stops before any message is created, and any
     * exception from creating the message or opening the picker is printed and swallowed.
     */
    private  MapScriptable forwardMessageFromOtherModule(Context context, MapScriptable param){
        // STEP 1 校验数据
        if(param == null || param.isEmpty()){
            return null;
        }
        try {
            //STEP 2 创建出消息对象
            ISDPMessage msg = ForwardMessageManager.INSTANCE.createMessage(param);
            // A null message from createMessage is skipped silently, with no log and no picker.
            if (msg != null) {
                //STEP3 转发消息
                SelectContactManager.startSelectContactActivityByForward(context, msg, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        return forwardMessageFromOtherModule(context, param);
    }
}
