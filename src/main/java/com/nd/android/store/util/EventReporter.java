/*
 * Lazily created singleton that sends statistics events through EventAspect, with or without a
 * parameter map, and writes each event id to the info log.
 */
package com.nd.android.store.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import utils.EventAspect;

/**
 * 统计事件上报
 */
public class EventReporter {
    private static EventReporter instance;
    public static final String TAG = EventReporter.class.getName();
    public static EventReporter getInstance(){
        // Creates the instance on the first call and returns that same object afterwards.
        if(instance==null){
            instance = new EventReporter();
        }
        return instance;
    }

    private EventReporter(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 上报事件
     * @param context 上下文
     * @param eventId 事件id
     */
    public void reportEvent(Context context,String eventId){
        // Passes null as the parameter map, the form used here for events without parameters.
        EventAspect.statisticsEvent(context,eventId,null);
        Logger.i(TAG, "发送自定义事件id：" + eventId);
    }

    /**
     * 上报带参数的事件
     * @param context 上下文
     * @param eventId 事件id
     * @param map 事件参数
     */
    public void reportEventWithParams(Context context,String eventId,Map map){
        EventAspect.statisticsEvent(context,eventId,map);
        Logger.i(TAG, "发送自定义事件id：" + eventId +"参数为：" + map);
    }
}
