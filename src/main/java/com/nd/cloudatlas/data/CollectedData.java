/*
 * Holds every kind of statistics record gathered during collection (login history, sessions,
 * events, errors and device info) plus the time of the last user interaction, and turns the whole
 * set into one JSON string and back. toJson writes each non-empty list under its own key through
 * putList, which asks each element for its own JSON form. fromJson builds a fresh instance and
 * refills each list through readList, which creates elements by reflection and lets each parse
 * itself. merge folds another instance into this one and keeps one session per id and start time.
 */
package com.nd.cloudatlas.data;

import com.nd.cloudatlas.log.CloudLog;
import com.nd.cloudatlas.utils.ErrorReporter;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计过程中收集到的数据
 */
public final class CollectedData {

    /** 上一次用户交互的时间 */
    private long lastUiModifyTime;
    /**
     * The five lists are created in the constructor and never reassigned; the getters hand out
     * these same objects, so callers add to and read from them directly.
     */
    private LinkedList<LoginHistory> loginHisList;
    private LinkedList<Session> sessionList;
    private LinkedList<EventRecord> eventList;
    private LinkedList<ErrorInfo> errorList;
    private LinkedList<DeviceInfo> deviceList;

    public CollectedData() {
        // Starts at creation time; fromJson overwrites it with the stored value, which is 0 when
        // the key is absent.
        lastUiModifyTime = System.currentTimeMillis();
        loginHisList = new LinkedList<>();
        sessionList = new LinkedList<>();
        eventList = new LinkedList<>();
        errorList = new LinkedList<>();
        deviceList = new LinkedList<>();
        // 仅引用Hack类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setLastUiModifyTime(long lastUiModifyTime) {
        this.lastUiModifyTime = lastUiModifyTime;
    }

    public long getLastUiModifyTime() {
        return lastUiModifyTime;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller are seen by toJson, merge
     * and hasData.
     */
    public LinkedList<LoginHistory> getLoginHisList() {
        return loginHisList;
    }

    public LinkedList<Session> getSessionList() {
        return sessionList;
    }

    public LinkedList<EventRecord> getEventList() {
        return eventList;
    }

    public LinkedList<ErrorInfo> getErrorList() {
        return errorList;
    }

    public LinkedList<DeviceInfo> getDeviceList() {
        return deviceList;
    }

    /**
     * 将数据进行json编码
     */
    public static String toJson(CollectedData data) {
        // A null argument yields null rather than an exception, the same result as an encoding
        // failure.
        if (data != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("last_ui_mod_time", data.lastUiModifyTime);
                // Empty lists are left out entirely; fromJson reads a missing key as an empty
                // list, so the round trip still restores them as empty.
                putList(data.sessionList, "sessionList", json);
                putList(data.loginHisList, "loginHisList", json);
                putList(data.eventList, "eventList", json);
                putList(data.errorList, "errorList", json);
                putList(data.deviceList, "deviceList", json);
                return json.toString();
            } catch (JSONException e) {
                // Any JSONException drops the whole result: the error is logged and reported, and
                // the method falls through to return null.
                CloudLog.exception("Encode data failed", e);
                ErrorReporter.reportError(17);
            }
        }
        return null;
    }

    /**
     * Writes the JSON form of each element into an array under key. Elements whose toJson returns
     * null are skipped, and if none remain the key is not written at all; a list of three elements
     * that all fail to encode leaves no trace in the output.
     */
    private static void putList(List<? extends JsonModel> list,
                                String key,
                                JSONObject target) throws JSONException {
        if (list != null && !list.isEmpty()) {
            JSONArray array = new JSONArray();
            for (JsonModel el : list) {
                JSONObject item = el.toJson();
                if (item != null) {
                    array.put(item);
                }
            }
            if (array.length() > 0) {
                target.put(key, array);
            }
        }
    }

    /**
     * 将json中的数据解码出来
     */
    public static CollectedData fromJson(String json) {
        CollectedData result = null;
        // Null, empty or whitespace-only input returns null without logging anything.
        if (json != null && !json.trim().isEmpty()) {
            try {
                JSONObject data = new JSONObject(json);
                // The constructor already created empty lists, so readList only has to append, and
                // lists whose key is missing stay empty.
                result = new CollectedData();
                result.lastUiModifyTime = data.optLong("last_ui_mod_time");
                readList(data, result.sessionList, "sessionList", Session.class);
                readList(data, result.loginHisList, "loginHisList", LoginHistory.class);
                readList(data, result.eventList, "eventList", EventRecord.class);
                readList(data, result.errorList, "errorList", ErrorInfo.class);
                readList(data, result.deviceList, "deviceList", DeviceInfo.class);
            } catch (Exception e) {
                CloudLog.exception("Restore data failed", e);
                ErrorReporter.reportError(16);
                // Discards the partly filled instance, so one malformed list or failed reflective
                // construction makes the whole decode return null.
                result = null;
            }
        }
        return result;
    }

    /**
     * Appends to target one instance of clazz per JSON object in the array under key. Each
     * instance comes from the public no-argument constructor and must implement JsonModel. Its
     * parseJson result is what gets added, so a null result skips that entry. Array entries that
     * are not objects are skipped too, so an array holding an object, the number 5 and another
     * object adds two elements.
     */
    private static <T> void readList(JSONObject data,
                                     List<T> target,
                                     String key,
                                     Class<T> clazz)
            throws IllegalAccessException,
            InstantiationException,
            NoSuchMethodException,
            InvocationTargetException {
        if (data != null) {
            JSONArray array = data.optJSONArray(key);
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i ++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        //noinspection unchecked
                        Object item2 = ((JsonModel) clazz.getConstructor().newInstance()).parseJson(item);
                        if (item2 != null) {
                            //noinspection unchecked
                            target.add((T) item2);
                        }
                    }
                }
            }
        }
    }

    /**
     * 合并结果
     */
    public void merge(CollectedData data) {
        // Null input is ignored. Sessions are deduplicated, but the other four lists are simply
        // appended, so merging the same data twice doubles its login, event, error and device
        // entries. Elements are added by reference, so both instances then share the same record
        // objects; lastUiModifyTime is left unchanged.
        if (data != null) {
            if (data.getSessionList() != null) {
                for (Session session : data.getSessionList()) {
                    // Sessions with a null id are dropped instead of added, since findSession
                    // matches on the id.
                    if (session != null && session.getId() != null) {
                        Session existSession = findSession(session);
                        if (existSession == null) {
                            sessionList.add(session);
                        } else if (session.getEnd() > existSession.getEnd()) {
                            sessionList.remove(existSession);
                            sessionList.add(session);
                        }
                    }
                }
            }

            if (data.getLoginHisList() != null) {
                loginHisList.addAll(data.getLoginHisList());
            }

            if (data.getEventList() != null) {
                eventList.addAll(data.getEventList());
            }

            if (data.getErrorList() != null) {
                errorList.addAll(data.getErrorList());
            }

            if (data.getDeviceList() != null) {
                deviceList.addAll(data.getDeviceList());
            }
        }
    }

    /**
     * Linear search returning the first session with the same id and start time, or null. The
     * caller guarantees that session.getId() is non-null, while stored entries may have any id.
     */
    private Session findSession(Session session) {
        for (Session s : sessionList) {
            if (session.getId().equals(s.getId()) && session.getStart() == s.getStart()) {
                return s;
            }
        }
        return null;
    }

    /**
     * 通过session id得到指定的登录历史
     */
    public List<LoginHistory> getLoginHisBySessionId(String sessionId) {
        // Returns a new list of the login records whose session id equals sessionId, in stored
        // order; an unknown id gives an empty list. equals is called on each stored record's
        // session id, so records are expected to carry one.
        Iterator<LoginHistory> it = loginHisList.listIterator();
        List<LoginHistory> result = new LinkedList<>();
        while (it.hasNext()) {
            LoginHistory loginHistory = it.next();
            if (loginHistory.getSessionId().equals(sessionId)) {
                result.add(loginHistory);
            }
        }
        return result;
    }

    /**
     * True when at least one list holds an entry; lastUiModifyTime alone does not count as data.
     */
    public boolean hasData() {
        return !loginHisList.isEmpty() ||
                !sessionList.isEmpty() ||
                !eventList.isEmpty() ||
                !errorList.isEmpty() ||
                !deviceList.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CollectedData that = (CollectedData) o;

        // Compares lastUiModifyTime and all five lists element by element in order, so the same
        // records in a different order are not equal.
        return lastUiModifyTime == that.lastUiModifyTime
                && (sessionList != null ? sessionList.equals(that.sessionList) : that.sessionList == null)
                && (loginHisList != null ? loginHisList.equals(that.loginHisList) : that.loginHisList == null)
                && (eventList != null ? eventList.equals(that.eventList) : that.eventList == null)
                && (deviceList != null ? deviceList.equals(that.deviceList) : that.deviceList == null)
                && !(errorList != null ? !errorList.equals(that.errorList) : that.errorList != null);
    }

    @Override
    public int hashCode() {
        // Folds the long into an int by xoring its high and low halves; for 2^32 + 5 this gives 1
        // ^ 5 = 4.
        int result = (int) (lastUiModifyTime ^ (lastUiModifyTime >>> 32));
        result = 31 * result + (sessionList != null ? sessionList.hashCode() : 0);
        result = 31 * result + (loginHisList != null ? loginHisList.hashCode() : 0);
        result = 31 * result + (eventList != null ? eventList.hashCode() : 0);
        result = 31 * result + (errorList != null ? errorList.hashCode() : 0);
        result = 31 * result + (deviceList != null ? deviceList.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CollectedData{" +
                "lastUiModifyTime=" + lastUiModifyTime +
                ", sessionList=" + sessionList +
                ", loginHisList=" + loginHisList +
                ", eventList=" + eventList +
                ", errorList=" + errorList +
                ", deviceList=" + deviceList +
                '}';
    }
}
