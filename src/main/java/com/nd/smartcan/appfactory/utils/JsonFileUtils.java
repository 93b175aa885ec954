/*
 * Loads JSON configuration text from assets, from the app factory's generated IJsonFactory, from a
 * URL or from a local file, and converts between org.json objects and plain Map/List trees.
 * getJosnFromFile resolves a leading-slash path against the current language's config directory
 * and tries assets first. If the asset is missing it falls back to readFromJsonFactory, which
 * turns the factory's Map or List back into JSON text through toJson. parseProMap uses fromJson to
 * turn text into nested maps, and parserNewComponent builds announce beans from a component file.
 * The readers share readStream and closeQuietly and report missing or unreadable input as null
 * instead of throwing.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取 json 配置文件：先读 assets 中的文件（以 "/" 开头的路径在当前语言的配置目录 app_factory/语言 下），
 * assets 中没有时从应用工厂的配置工厂（IJsonFactory，生成的配置类）中取
 */
public final class JsonFileUtils {

    private static final String TAG = "JsonFileUtils";
    private static final String ASSETS_ROOT = "app_factory";
    /**
     * Applied separately to connecting and to reading, so each phase may take up to 15000 ms.
     */
    private static final int TIMEOUT_MILLIS = 15000;
    /**
     * Matches a ${name} placeholder; the name must have at least one character and no closing
     * brace, so "${}" never matches.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)\\}");

    private JsonFileUtils() {
    }

    /**
     * 读取 json 配置文件的内容
     *
     * @param fileName 如 "app_factory/zh-CN/config/setting.json"，或当前语言目录下的 "/pages/pages.json"
     * @return 文件内容，没有时为 null
     */
    public static String getJosnFromFile(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        String assetPath = fileName;
        // Paths without a leading slash are used unchanged as full asset paths; only a leading
        // slash gets the language directory prefix from ProtocolUtils.
        if (assetPath.startsWith("/")) {
            assetPath = ProtocolUtils.getConfigPrePath(context, ProtocolUtils.getLocalConfig()) + assetPath;
        }
        String content = readAsset(context, assetPath);
        // Only a missing or unreadable asset (null) triggers the factory fallback; an asset that
        // exists but is empty returns empty text without consulting the factory.
        if (content == null) {
            content = readFromJsonFactory(assetPath);
        }
        return content;
    }

    private static String readAsset(Context context, String path) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return readStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 从配置工厂取配置：assets 路径 "app_factory/zh-CN/pages/pages.json" 对应配置工厂路径 "/zh-CN/pages/pages.json"
     */
    private static String readFromJsonFactory(String assetPath) {
        IJsonFactory factory = AppFactory.instance().getJsonFactory();
        if (factory == null) {
            return null;
        }
        String path = assetPath;
        // Example: "config/a.json" has no prefix and becomes "/config/a.json". With the prefix,
        // cutting ASSETS_ROOT.length() characters keeps the leading slash.
        if (path.startsWith(ASSETS_ROOT + "/")) {
            path = path.substring(ASSETS_ROOT.length());
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        // A path is tried as an object first and only then as an array. The result is serialized
        // with toJson, so callers get the same text form as from assets.
        Map<String, Object> map = factory.getMapByPath(path);
        if (map != null) {
            return toJson(map).toString();
        }
        List<Object> list = factory.getListByPath(path);
        if (list != null) {
            return toJson(list).toString();
        }
        return null;
    }

    /**
     * 读取 http(s) 地址或本地文件路径的内容
     *
     * @return 内容，读取失败时为 null
     */
    public static String getJsonStringFromHttpOrLocal(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        InputStream in = null;
        HttpURLConnection connection = null;
        try {
            // Only http and https URLs go over the network; everything else is read as a file
            // path.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                int code = connection.getResponseCode();
                // Any status outside 200–299 returns null without reading the body.
                if (code < 200 || code >= 300) {
                    Logger.w(TAG, "get " + url + " returned " + code);
                    return null;
                }
                in = connection.getInputStream();
            } else {
                String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
                File file = new File(path);
                // Directories and missing files give null instead of an exception.
                if (!file.isFile()) {
                    return null;
                }
                in = new FileInputStream(file);
            }
            return readStream(in);
        } catch (IOException e) {
            Logger.w(TAG, "read " + url + " error " + e.getMessage());
            return null;
        } finally {
            // The stream is closed and the connection released on every exit path, including the
            // early return for a bad status and any IOException.
            closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * json 对象文本转为 Map（嵌套的对象与数组转为 Map 与 List）
     *
     * @param tag 出错时日志中说明来源
     * @return Map，文本为空或格式错误时为空 Map
     */
    public static Map<String, Object> parseProMap(String jsonString, String tag) {
        // The result is always a new mutable HashMap, never null, so callers can add to it.
        Map<String, Object> map = new HashMap<String, Object>();
        if (TextUtils.isEmpty(jsonString)) {
            return map;
        }
        try {
            // The text must be a JSON object at the top level; an array or malformed text throws
            // JSONException and leaves the map empty. Nested values become Map, List or plain
            // values, with JSON null turned into null.
            Object value = fromJson(new JSONObject(jsonString));
            if (value instanceof Map) {
                map.putAll((Map<String, Object>) value);
            }
        } catch (JSONException e) {
            Logger.w(TAG, tag + " 的属性不是合法的 json 对象：" + e.getMessage());
        }
        return map;
    }

    /**
     * 读取组件配置文件中某一组（如 local-h5、online-h5）的组件声明
     *
     * @return 组件 id 到组件声明的映射
     */
    public static Map<String, AnnounceJsonBean> parserNewComponent(Context context, String path, String groupName) {
        // Reads only the asset at the exact path, without language prefix resolution. When the
        // asset is missing, the json factory's preset announce data for the group is used instead.
        String source = readAsset(context, path);
        if (source == null) {
            return Json2JavaUtil.presetAnnounceToBeanMap(AppFactory.instance().getJsonFactory(), groupName);
        }
        Map<String, AnnounceJsonBean> result = new HashMap<String, AnnounceJsonBean>();
        try {
            JSONObject root = new JSONObject(source);
            JSONArray array = root.optJSONArray(groupName);
            // A file without the group, or where the group is not an array, gives an empty map.
            if (array == null) {
                return result;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not objects or lack a "component" object are skipped. Missing
                // fields become empty strings through optString. Ids come from namespace and name,
                // so a later entry with the same pair replaces an earlier one.
                JSONObject component = item != null ? item.optJSONObject("component") : null;
                if (component == null) {
                    continue;
                }
                String namespace = component.optString("namespace");
                String name = component.optString("name");
                String host = item.optString("host").trim();
                String version = item.optString("version");
                result.put(ProtocolUtils.getComId(namespace, name),
                        new AnnounceJsonBean(groupName, namespace, name, host, version));
            }
        } catch (JSONException e) {
            // Text that is not a JSON object fails while parsing the root, so the empty map is
            // returned.
            Logger.w(TAG, "解析文件 " + path + " 出现异常：" + e.getMessage());
        }
        return result;
    }

    /**
     * 取出 "${名称}" 中的名称，如 "${platform_host}" 得到 "platform_host"；不是这种形式时原样返回
     */
    public static String extractString(String str) {
        if (str == null) {
            return null;
        }
        Matcher matcher = PLACEHOLDER.matcher(str.trim());
        if (matcher.matches()) {
            return matcher.group(1).trim();
        }
        return str;
    }

    /**
     * 读取控件配置文件中指定控件的配置
     *
     * @param root 控件配置文件，如 "/pages/widgets.json"
     * @return 控件配置的 json 文本，没有时为 null
     */
    public static String getWidgetConfigById(Context context, String root, String widgetId) {
        // The file is located the same way as in getJosnFromFile, so a leading slash means the
        // current language directory and the factory fallback applies.
        String source = getJosnFromFile(context, root);
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(widgetId)) {
            return null;
        }
        try {
            JSONObject widgets = new JSONObject(source);
            // The widget id must map to a JSON object; a missing id, or a value that is not an
            // object such as a string, gives null.
            JSONObject widget = widgets.optJSONObject(widgetId);
            return widget != null ? widget.toString() : null;
        } catch (JSONException e) {
            Logger.w(TAG, "解析文件 " + root + " 出现异常：" + e.getMessage());
            return null;
        }
    }

    /**
     * Map、List 转为 JSONObject、JSONArray
     */
    static Object toJson(Object value) {
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            // Keys are converted with String.valueOf, so a null key becomes "null". An entry the
            // JSONObject rejects is logged and skipped instead of failing the whole conversion.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                try {
                    object.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
                } catch (JSONException e) {
                    Logger.w(TAG, "toJson error " + e.getMessage());
                }
            }
            return object;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        // Java null becomes JSONObject.NULL so it survives as JSON null; other values are passed
        // through unchanged.
        return value == null ? JSONObject.NULL : value;
    }

    /**
     * JSONObject、JSONArray 转为 Map、List
     */
    static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<String, Object>();
            // Recurses through nested objects and arrays; a JSONException from get propagates to
            // the caller.
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL maps back to Java null, so a toJson then fromJson round trip keeps null
        // values.
        return value == JSONObject.NULL ? null : value;
    }

    private static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Bytes are collected in full before decoding as UTF-8, so a multi-byte character split
        // across two 4096-byte reads still decodes correctly.
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                // 关闭失败不影响读取结果
            }
        }
    }
}
