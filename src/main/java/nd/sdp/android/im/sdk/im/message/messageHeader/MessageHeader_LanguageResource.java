/*
 * Parses the Language-Parameter header, a JSON object, into a key-to-string map. While filling the
 * map it scans each value for numeric resource ids written as #digits#. Both collections are
 * rebuilt on every non-null setValue. Callers read them through the getters, which return the live
 * collections.
 */
package nd.sdp.android.im.sdk.im.message.messageHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多语言动态参数消息头
 */
public class MessageHeader_LanguageResource extends BaseMessageHeader {

    public static final String KEY_LANGUAGE_RESOURCE = "Language-Parameter";

    //动态参数资源信息
    private Map<String, String> resourceMap = new HashMap<String, String>();


    /**
     * Distinct resource ids, kept in the order they were first found across all values.
     */
    private List<String> resIds = new ArrayList<String>();

    /**
     * 构造函数
     */
    public MessageHeader_LanguageResource() {
        super();
        mKey = KEY_LANGUAGE_RESOURCE;
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // A null value keeps the previous map and ids. Otherwise both are cleared first, so
        // repeated calls do not pile up old entries.
        if (value != null) {
            resourceMap.clear();
            resIds.clear();
            try {
                JSONObject jsonObject = new JSONObject(value);
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // optString turns non-string JSON values into their text form, so numbers are
                    // kept as strings.
                    String temp = jsonObject.optString(key);
                    resourceMap.put(key, temp);
                    //分析动态标签中哪些属于资源标签
                    collectResIds(temp);
                }
            } catch (JSONException e) {
                // If the JSON is malformed, the map and ids stay empty, or hold only what was read
                // before the failure.
                e.printStackTrace();
            }
        }
    }

    /**
     * 分析多语言动态参数中是否有"#"、"#"为标识的动态参数
     */
    private void collectResIds(String str) {
        // For example, the value "#12# x #7# #12#" yields the ids 12 and 7, in that order.
        String regex = "\\#(\\d+)\\#";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            String resId = matcher.group(1);
            // The contains check keeps each id once, at the cost of a linear scan per match.
            if (!resIds.contains(resId)) {
                resIds.add(resId);
            }
        }
    }

    /**
     * 获得语言资源表
     */
    public Map<String, String> getResourceMap() {
        // Returns the internal map itself, so changes made by the caller show up in this header.
        return resourceMap;
    }

    /**
     * 获得语言资源ID表
     */
    public List<String> getResIds() {
        return resIds;
    }
}
