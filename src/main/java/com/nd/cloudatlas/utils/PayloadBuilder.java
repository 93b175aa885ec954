/*
 * Turns one batch of collected sessions, events, errors and device descriptions into a JSON string
 * of the form {"data":[...]}, one record per item and two for a finished session, each with a
 * bussiness_type and a properties object. Records are appended in that order: sessions, events,
 * errors, devices. Session, event and device records carry the current DeviceIdentity ID, so
 * DeviceIdentity.init must have run first. An empty batch or any JSONException gives null, never a
 * partial payload.
 */
package com.nd.cloudatlas.utils;

import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.DeviceInfo;
import com.nd.cloudatlas.data.ErrorInfo;
import com.nd.cloudatlas.data.EventRecord;
import com.nd.cloudatlas.data.Session;
import com.nd.cloudatlas.log.CloudLog;
import com.nd.sdp.imapp.fix.Hack;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来将本地的对话、事件、错误、设备信息转换为向服务器上传的JSON格式字符串
 */
public final class PayloadBuilder {
    /**
     * Timestamps use the default time zone with milliseconds and a numeric offset such as +0800.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param collectedData 本地收集到的数据。包括：对话、事件、错误、设备信息
     * @return 需要发送给服务器的JSON字符串
     */
    public static String buildUploadPayload(CollectedData collectedData) {
        JSONObject payload = new JSONObject();
        JSONArray data;
        try {
            // Read once so every record in the batch carries the same ID; it is null if
            // DeviceIdentity.init has not run.
            String device_id = DeviceIdentity.getDeviceId();
            data = new JSONArray();
            payload.put("data", data);
            for (Session session : collectedData.getSessionList()) {
                {
                    JSONObject sessionStart = new JSONObject();
                    sessionStart.put("bussiness_type", "login");
                    JSONObject properties = new JSONObject();
                    // 21 marks a session start and 22 its end.
                    properties.put("function_id", 21);
                    properties.put("create_time", dateFormat.format(new Date(session.getStart())));
                    properties.put("user_id", session.getUserId());
                    properties.put("app_ver", session.getAppVer()); //对话开始时的版本号
                    properties.put("device_id", device_id);
                    properties.put("session_id", session.getId());//会话ID
                    if(session.getIp() != null) {
                        properties.put("session_ip", session.getIp()); //对话登陆时的IP地址
                    }
                    sessionStart.put("properties", properties);
                    data.put(sessionStart);
                    // An end time of zero or less means the session is still open, so only the
                    // start record is emitted. The end record copies bussiness_type and the listed
                    // properties from the start record, then replaces function_id and create_time;
                    // session_ip is not carried over.
                    if(session.getEnd() > 0) {
                        JSONObject sessionEnd = new JSONObject(sessionStart, new String[]{"bussiness_type"});
                        if(session.getUserId() != null)
                            properties = new JSONObject(properties, new String[]{"user_id", "app_ver", "device_id", "session_id"});
                        else {
                            properties = new JSONObject(properties, new String[]{"app_ver", "device_id", "session_id"});
                        }
                        properties.put("function_id", 22);
                        properties.put("create_time", dateFormat.format(new Date(session.getEnd())));
                        sessionEnd.put("properties", properties);
                        data.put(sessionEnd);
                    }
                }
            }
            for (EventRecord event : collectedData.getEventList()) {
                JSONObject eventLog = new JSONObject();
                eventLog.put("bussiness_type", "custom_event_log");
                JSONObject properties = new JSONObject();
                properties.put("event_tag", event.getId());
                properties.put("event_time", dateFormat.format(new Date(event.getTime())));
                properties.put("user_id", event.getUserId());
                properties.put("device_id", device_id);
                //事件发生时的版本号
                if(event.getAppVer() != null) {
                    properties.put("app_ver", event.getAppVer());
                }
                //event 与 properties 的转化
                if(event.getValue() != null) {
                    // The value must be a JSON object string. ca_label and ca_int_value move into
                    // properties as event_label and event_value, and other keys go to
                    // ext_properties: {"ca_label":"x","ca_int_value":3,"k":1} gives event_label x,
                    // event_value 3 and ext_properties {"k":1}. Text that is not a JSON object
                    // throws and drops the whole batch.
                    JSONObject json = new JSONObject(event.getValue());
                    String s = json.optString("ca_label", null);
                    if(s != null) {
                        properties.put("event_label", s);
                        json.remove("ca_label");
                    }
                    if(json.has("ca_int_value")) {
                        // optInt yields 0 when the stored value cannot be read as a number.
                        properties.put("event_value", json.optInt("ca_int_value"));
                        json.remove("ca_int_value");
                    }
                    // ext_properties is left out when only the reserved keys were present.
                    if(json.length() > 0) {
                        eventLog.put("ext_properties", json);
                    }
                }
                eventLog.put("properties", properties);
                data.put(eventLog);
            }
            for (ErrorInfo error : collectedData.getErrorList()) {
                JSONObject errorLog = new JSONObject();
                errorLog.put("bussiness_type", "exception_log");
                JSONObject properties = new JSONObject();
                // Error records carry no device_id or user_id.
                properties.put("ex_type", error.getType());
                properties.put("ex_time", dateFormat.format(new Date(error.getTime())));
                properties.put("ex_msg", error.getMsg());
                if(error.getAppVer() != null) {
                    properties.put("app_ver", error.getAppVer());
                }
                errorLog.put("properties", properties);
                data.put(errorLog);
            }

            // One record per stored DeviceInfo; os_system is always the literal android.
            for(DeviceInfo deviceInfo : collectedData.getDeviceList()) {
                JSONObject deviceLog = new JSONObject();
                deviceLog.put("bussiness_type", "device");
                JSONObject properties = new JSONObject();
                properties.put("device_id", device_id);
                properties.put("model", deviceInfo.getModel());
                properties.put("os_system", "android");
                properties.put("system_version", deviceInfo.getSystemVersion());
                properties.put("screen_height", deviceInfo.getScreenHeight());
                properties.put("screen_width", deviceInfo.getScreenWidth());
                properties.put("brand", deviceInfo.getBrand());
                properties.put("manufacturer", deviceInfo.getManufacturer());
                properties.put("create_time", dateFormat.format(new Date(deviceInfo.getValidSince())));
                properties.put("channel_id", deviceInfo.getChannelId());
                deviceLog.put("properties", properties);
                data.put(deviceLog);
            }

            // Nothing collected gives no upload body at all rather than an empty data array.
            if (data.length() == 0) {
                return null;
            }
        } catch (JSONException e) {
            // Error code 1 goes to any registered callback through ErrorReporter before the whole
            // batch is discarded.
            ErrorReporter.reportError(1);
            CloudLog.exception("Convert local data to upload failed, abandon data", e);
            return null;
        }
        return payload.toString();
    }
}
