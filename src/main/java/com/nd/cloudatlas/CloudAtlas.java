package com.nd.cloudatlas;

import android.content.Context;
import android.util.Log;

import com.nd.cloudatlas.data.EventRecord;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 云图统计的入口：页面进入与离开、自定义事件。记录只留在本进程中（最近的若干条），不上报。
 */
public final class CloudAtlas {

    private static final String TAG = "CloudAtlas";
    private static final int MAX_RECORDS = 200;

    private static final List<EventRecord> sEvents = new ArrayList<>();
    private static String sResumedPage;
    private static long sResumedAt;

    private CloudAtlas() {
    }

    /**
     * 页面回到前台
     */
    public static synchronized void onResume(Context context) {
        sResumedPage = context == null ? null : context.getClass().getName();
        sResumedAt = System.currentTimeMillis();
    }

    /**
     * 页面离开前台，记一条停留时长
     */
    public static synchronized void onPause(Context context) {
        String page = context == null ? null : context.getClass().getName();
        if (page != null && page.equals(sResumedPage)) {
            Log.d(TAG, "page " + page + " " + (System.currentTimeMillis() - sResumedAt) + "ms");
        }
        sResumedPage = null;
    }

    /**
     * 自定义事件，附带的属性以 JSON 存放
     */
    public static synchronized void onEvent(String eventId, Map<String, String> attributes) {
        EventRecord record = new EventRecord();
        record.setId(eventId);
        record.setValue(attributes == null ? null : new JSONObject(attributes).toString());
        record.setTime(System.currentTimeMillis());
        if (sEvents.size() >= MAX_RECORDS) {
            sEvents.remove(0);
        }
        sEvents.add(record);
        Log.d(TAG, "event " + eventId + " " + record.getValue());
    }

    /**
     * 本进程记下的事件（最早的在前）
     */
    public static synchronized List<EventRecord> getEvents() {
        return new ArrayList<>(sEvents);
    }
}
