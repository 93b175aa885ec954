/*
 * Builds the component entry list from two JSON files read through JsonFileUtils. init stores the
 * context and both paths, then parses the announce file into a map from component id to its
 * android class name, and only after that parses the build file, because each build entry looks up
 * its class name in that map. Each build entry also has its properties parsed into a map and its
 * event block turned into handler records. Entries collect in a single list that is never cleared,
 * so each further init appends to it.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.HandlerEventInfo;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从build.json文件之中取出所有的component id
 * 然后根据 component id从announce之中取到具体的值
 */
public class JsonComponentParserImp implements IComponentParser {

    /**
     * Filled by parserBuidJson and returned by reference from getComponentEntries, so callers see
     * later additions and share the same list.
     */
    private List<ComponentEntry> componentEntries = new ArrayList<ComponentEntry>(DEFAULT_SIZE);
    private final static int DEFAULT_SIZE = 20;
    private final static String KEY_NATIVE = "native";
    private String buildFileName;
    private String anounceFileName;
    private Context context;

    private static final String TAG = "JsonComponentParserImp";

    public JsonComponentParserImp() {
    }

    @Override
    public List<ComponentEntry> getComponentEntries() {
        return componentEntries;
    }

    @Override
    public void init(Context context, String buildFilePath, String anounceJsonPath) {
        this.context = context;
        this.buildFileName = buildFilePath;
        this.anounceFileName = anounceJsonPath;
        LogHandler.i(TAG, "解析当前配置文件路径是 " + buildFilePath + " " + anounceJsonPath);

        Map<String, String> idAndClassNameMap = parserAnounceJson();
        parserBuidJson(idAndClassNameMap);
    }

    public void parserBuidJson(Map<String, String> idAndClassNameMap) {
        try {
            //解析build JSON文件
            String source = JsonFileUtils.getJosnFromFile(context, buildFileName);
            // Malformed JSON ends the loop through the catch below; entries added before the bad
            // element stay in the list.
            JSONArray buildArr = new JSONArray(source);
            int length = buildArr.length();
            for (int i = 0; i < length; i++) {
                JSONObject comClass = buildArr.getJSONObject(i);
                JSONObject tempCom = comClass.optJSONObject("component");
                // optString yields the properties value as text, so a nested object arrives as
                // JSON source for parseProMap to read, and a missing field gives "".
                final String tempPros = comClass.optString("properties");
                final JSONObject tempEvent = comClass.optJSONObject("event");

                if (tempCom != null) {
                    String nameSpacce = tempCom.optString("namespace");
                    String name = tempCom.optString("name");
                    Map<String, Object> mapPro = parseProMap(tempPros, nameSpacce, name);
                    List<HandlerEventInfo> mHandlerEventInfo = parseEvent(tempEvent);

                    // The class name is null when the component id does not appear in the announce
                    // file.
                    ComponentEntry entry = new ComponentEntry(nameSpacce,
                            name,
                            idAndClassNameMap.get(ProtocolUtils.getComId(nameSpacce, name)),
                            mHandlerEventInfo,
                            mapPro);
                    componentEntries.add(entry);
                }
            }
        } catch (JSONException e) {
            LogHandler.w(TAG, "解析文件" + buildFileName + " 出现异常，请检查" + e.getMessage());
        }
    }

    /**
     * Returns null, not an empty list, when the event object is null or empty. For each event name
     * only the first element of its array is used, and names whose array or first object is
     * missing or empty are skipped.
     */
    public List<HandlerEventInfo> parseEvent(final JSONObject tempEvent) {
        List<HandlerEventInfo> mHandlerEventInfo = null;
        if (tempEvent != null && tempEvent.length() > 0) {
            mHandlerEventInfo = new ArrayList<HandlerEventInfo>();
            final Iterator<String> it = tempEvent.keys();
            while (it.hasNext()) {
                String eventName = it.next();
                JSONArray eventJsonArray = tempEvent.optJSONArray(eventName);
                if (eventJsonArray == null || eventJsonArray.length() == 0) {
                    continue;
                }
                JSONObject eventJsonObject = eventJsonArray.optJSONObject(0);
                if (eventJsonObject == null || eventJsonObject.length() <= 0) {
                    continue;
                }

                HandlerEventInfo element = new HandlerEventInfo();
                element.setmWantReristerEventName(eventName);
                // optString returns "" rather than null for a missing key, so synchronous
                // registration is on only when sync is exactly the string "1"; an absent sync
                // means false.
                element.setIsSyncRegister(eventJsonObject.optString("sync") == null ? true : "1".equals(eventJsonObject.optString("sync")));
                element.setHandlerEventDealWithMethod(eventJsonObject.optString("handler"));

                // The target id is set only when the first event object names a component;
                // otherwise no target id is set on the record.
                JSONObject hc = eventJsonObject.optJSONObject("component");
                if (hc != null) {
                    element.setWantReristerId(ProtocolUtils.getComId(hc.optString("namespace"),
                            hc.optString("name")));
                }

                mHandlerEventInfo.add(element);
            }
        }
        return mHandlerEventInfo;
    }

    /**
     * Labels the parse with the build.json component id so JsonFileUtils can tie its output to the
     * right entry.
     */
    private Map<String, Object> parseProMap(String mPropertyStr, String nameSpacce, String mName) {

        final String tag = "文件[build.json] id 是 " + ProtocolUtils.getComId(nameSpacce, mName);
        return JsonFileUtils.parseProMap(mPropertyStr, tag);
    }

    /**
     * 解析一般的androidNative插件
     *
     * @deprecated *
     */
    @Deprecated
    public Map<String, String> parserAnounceJson() {
        // Maps each announced component id to its android field; a missing field stores "", and a
        // later duplicate id replaces the earlier class name. A JSON error stops the loop and
        // returns the ids already read.
        final Map<String, String> idAndClassNameMap = new HashMap<String, String>();
        try {
            String source = JsonFileUtils.getJosnFromFile(context, anounceFileName);
            JSONArray anounceArr = new JSONArray(source);
            final int anounceLength = anounceArr.length();
            for (int i = 0; i < anounceLength; i++) {
                JSONObject comClass = anounceArr.getJSONObject(i);
                JSONObject tempCom = comClass.optJSONObject("component");
                if (tempCom != null) {
                    String nameSpacce = tempCom.optString("namespace");
                    String name = tempCom.optString("name");
                    idAndClassNameMap.put(ProtocolUtils.getComId(nameSpacce, name), comClass.optString("android"));
                }
            }
        } catch (JSONException e) {
            LogHandler.w(TAG, "解析文件" + anounceFileName + " 出现异常，请检查" + e.getMessage());
        }
        return idAndClassNameMap;
    }

}
