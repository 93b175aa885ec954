/*
 * Answers the queryIMServerTime event synchronously with a new map that holds the IM SDK's server
 * time under the key time; the context and parameters are ignored.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk._IMManager;

public class ReceiveEvent_QueryServerTime extends ReceiveEvent_Base {
    private static final String QUERY_SERVER_TIME = "query_im_server_time";
    /**
     * 组件触发事件名
     */
    private static final String DO_QUERY_SERVER_TIME = "queryIMServerTime";


    public ReceiveEvent_QueryServerTime() {
        super(QUERY_SERVER_TIME, DO_QUERY_SERVER_TIME, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    private MapScriptable queryIMServerTime(Context context, MapScriptable par){
        MapScriptable map = new MapScriptable();
        // getServerTime() is called on every request and its value is put into that request's own
        // map.
        map.put("time", _IMManager.instance.getServerTime());
        return map;
    }



    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        return queryIMServerTime(context, par);
    }
}
