/*
 * Static helpers that read an app's JSON configuration into maps, pull values and group sizes out
 * of those maps, serialise maps back into JSON-like text, and choose the app's display language.
 * The language methods all read lists and maps that AppFactory returns for the keys language_list,
 * language_enable, language_default and language_group. getEnableLanguageName combines the lookup
 * helpers below it into a chain of fallbacks, and updateResConfig turns a chosen name into a
 * Locale for the app's resources. The class has no state of its own; every lookup reads AppFactory
 * again on each call.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IGetAsertsStrategy;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Final class with a private constructor, so it is used only through its static methods.
 */
public final class ConfigUtils {
    private static final String TAG = "ConfigUtils";

    private ConfigUtils() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only references the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取JSON文件 -- (地址可以为HTTP|HTTPS,文件名)
     *
     * @param context     上下文句柄
     * @param isInit      是否初始化,true-初始化,false-更新
     * @param jsonFileUrl JSON文件名称或远端请求地址
     * @return JSON文件对应的Map
     */
    public static Map<String, Object> parseAllConfig(Context context, String jsonFileUrl, boolean isInit) {
        // The result stays null for a null context, an empty name, or empty content, so callers
        // must check for null.
        Map<String, Object> jsonMap = null;
        if (context == null || TextUtils.isEmpty(jsonFileUrl)) {
            Logger.e(TAG, "请检查上下文句柄是否为空，或者文件名称是否为空 " + TAG + "=[" + jsonFileUrl + "]");
        } else {
            String jsonString = "";
            // isInit picks the loader: the file reader that takes the context during
            // initialisation, otherwise the loader that takes only the address.
            if (isInit) {
                jsonString = JsonFileUtils.getJosnFromFile(context, jsonFileUrl);
            } else {
                jsonString = JsonFileUtils.getJsonStringFromHttpOrLocal(jsonFileUrl);
            }

            if (TextUtils.isEmpty(jsonString)) {
                Logger.e(TAG, "文件[" + jsonFileUrl + "] 中内容是否为空-----");
            } else {
                // Json2Std converts the JSON text into nested maps and lists, and getResultMap
                // returns the top-level map.
                Json2Std js2td = new Json2Std(jsonString);
                jsonMap = js2td.getResultMap();
            }
        }
        return jsonMap;
    }

    /**
     * 获取指定属性对象的信息
     *
     * @param propertyData 属性字段对应的Map数据
     * @param groupName    获取对应属性字段的名称
     * @param index        属性字段中对应组的索引
     * @param key          属性字段中具体配置项的键值
     * @return 获取指定属性对应的值
     */
    public static Object getPropertyObject(Map<String, Object> propertyData, String groupName, int index, String key, String mConfigId) {
        // propertyData is expected to map each group name to a list of maps. For example, with
        // {"tabs":[{"title":"A"},{"title":"B"}]}, groupName "tabs", index 1 and key "title" return
        // "B", while index 2 logs a warning and returns null.
        if (isProEmpty(propertyData, key, mConfigId)) {
            return null;
        }
        if (TextUtils.isEmpty(groupName)) {
            return null;
        }

        Object propertyObject = propertyData.get(groupName);
        // A group that is missing or is not a list gives null rather than an exception.
        if (propertyObject == null || !(propertyObject instanceof List)) {
            return null;
        }

        List<Object> groupObject = (List<Object>) propertyObject;
        if (groupObject == null) {
            return null;
        }
        int groupObjectLength = groupObject.size();
        if (index < 0 || index >= groupObjectLength) {
            Logger.w("ConfigBean", "configId is " + mConfigId + "groupName=" + groupName + "index=" + index + " group size is " + groupObjectLength);
            return null;
        }

        // Each element of the group must itself be a map of keys to values; any other element
        // gives null.
        Object singleproObj = groupObject.get(index);
        if (singleproObj == null || !(singleproObj instanceof Map<?, ?>)) {
            return null;
        }
        Map<String, Object> mapobject = (Map<String, Object>) singleproObj;
        if (mapobject == null) {
            return null;
        }
        return mapobject.get(key) == null ? null : mapobject.get(key);
    }

    /**
     * 判断分组中的属性是否为空
     *
     * @param propertyData 属性字段对应的Map数据
     * @param key          属性字段中具体配置项的键值
     * @return true--属性为空,false--属性不为空
     */
    public static boolean isProEmpty(Map<String, Object> propertyData, String key, String mConfigId) {
        // Returns true, and logs the config id, when the key is null or empty or when there is no
        // data map. Callers then return their own empty result.
        if (TextUtils.isEmpty(key) || propertyData == null) {
            Logger.w("ConfigBean", "configId is " + mConfigId + "key=" + key + "propertyData is null" + (propertyData == null));
            return true;
        }
        return false;
    }

    /**
     * 获取组对应组的子属性的个数
     *
     * @param propertyData 属性字段对应的Map数据
     * @param groupName    组名称
     * @return 组对应组的子属性的个数
     */
    public static int getGroupItemCount(Map<String, Object> propertyData, String groupName, String mConfigId) {
        // The group name is checked as the key, so an empty group name or a null map gives 0.
        if (isProEmpty(propertyData, groupName, mConfigId)) {
            return 0;
        }
        Object propertyObject = propertyData.get(groupName);
        // A group stored as anything other than a list counts as 0 items, not as 1.
        if (propertyObject == null || !(propertyObject instanceof List)) {
            return 0;
        }

        List<Object> groupObject = (List<Object>) propertyObject;
        return groupObject.size();
    }

    /**
     * 获取分组属性字段中的所有单一配置属性内容
     *
     * @return 所有单一配置属性
     */
    public static HashMap<String, String> getAllSinglePro(Map<String, Object> groupData) {
        HashMap<String, String> singlePro = null;
        // Returns null for null or empty input, and also when no value qualifies, because the
        // result map is created only on the first match.
        if (groupData == null || groupData.keySet() == null || groupData.keySet().size() <= 0) {
            return null;
        }

        for (String key : groupData.keySet()) {
            // Only non-null, non-list values are kept. Nested maps do count and are stored as
            // their toString text. For example, {"a":1,"b":[1],"c":null} gives {"a":"1"}.
            if (groupData.get(key) != null && !(groupData.get(key) instanceof List)) {
                if (singlePro == null) {
                    singlePro = new HashMap<>();
                }
                singlePro.put(key, groupData.get(key).toString());
            }
        }

        return singlePro;
    }

    /**
     * map 转JSON字符串
     */
    public static String toJsonString(Map<String, Object> map, String message) {
        // A null or empty map returns the message text unchanged in place of JSON.
        if (map == null || map.size() == 0) {
            return message;
        }
        StringBuilder jsonStringBuilder = new StringBuilder();
        toJsonString(jsonStringBuilder, map, message, "");
        return jsonStringBuilder.toString();
    }

    /**
     * Appends one map to the builder and calls itself for nested maps and for map or null list
     * elements. message is written for an empty or null map, and messageObject is written raw for
     * a null value.
     */
    public static void toJsonString(StringBuilder jsonStringBuilder, Map<String, Object> map, String message, String messageObject) {
        if (jsonStringBuilder == null) {
            return;
        }
        if (map == null || map.size() == 0) {
            jsonStringBuilder.append(message);
            return;
        }

        Set<String> set = map.keySet();
        // Every entry is followed by a comma, and the last one is removed after the loop. For
        // example, {a:"x", b:true} becomes {"a":"x","b":"true"}.
        if (set.size() > 0) {
            jsonStringBuilder.append("{");
            for (String key : set) {
                Object tempValue = map.get(key);
                // A null value writes messageObject without quotes, so the caller decides what
                // stands for null, for example null or "".
                if (tempValue == null) {
                    jsonStringBuilder.append("\"" + key + "\":" + messageObject);
                } else if (tempValue instanceof String) {
                    jsonStringBuilder.append("\"" + key + "\":\"" + tempValue.toString() + "\"");
                } else if (tempValue instanceof Boolean) {
                    jsonStringBuilder.append("\"" + key + "\":\"" + tempValue + "\"");
                } else if (tempValue instanceof Integer) {
                    jsonStringBuilder.append("\"" + key + "\":\"" + tempValue + "\"");
                } else if (tempValue instanceof Long) {
                    jsonStringBuilder.append("\"" + key + "\":\"" + tempValue + "\"");
                } else if (tempValue instanceof Double) {
                    jsonStringBuilder.append("\"" + key + "\":\"" + tempValue + "\"");
                } else if (tempValue instanceof Float) {
                    jsonStringBuilder.append("\"" + key + "\":\"" + tempValue + "\"");
                } else if (tempValue instanceof Map) {
                    Map<String, Object> mapObject = (Map<String, Object>) tempValue;
                    jsonStringBuilder.append("\"" + key + "\":");
                    // A nested map is written in place after its key. An empty nested map writes
                    // message in its place.
                    toJsonString(jsonStringBuilder, mapObject, message, messageObject);
                } else if (tempValue instanceof List) {
                    jsonStringBuilder.append("\"" + key + "\":");
                    // Map and null elements are written as objects; other elements are quoted
                    // like the single values above.
                    List<?> listObject = (List<?>) tempValue;
                    jsonStringBuilder.append("[");
                    boolean isAdd = false;
                    for (Object element : listObject) {
                        if (element == null || element instanceof Map) {
                            toJsonString(jsonStringBuilder, (Map<String, Object>) element, message, messageObject);
                        } else {
                            jsonStringBuilder.append("\"" + element + "\"");
                        }
                        jsonStringBuilder.append(",");
                        isAdd = true;
                    }
                    // The trailing comma is removed only if at least one element was written, so
                    // an empty list becomes [].
                    if (isAdd) {
                        int tempArrLength = jsonStringBuilder.length();
                        jsonStringBuilder.deleteCharAt(tempArrLength - 1);
                    }

                    jsonStringBuilder.append("]");
                }
                jsonStringBuilder.append(",");
            }

            // Removes the comma written after the last entry before closing the object.
            int tempLength = jsonStringBuilder.length();
            jsonStringBuilder.deleteCharAt(tempLength - 1);
            jsonStringBuilder.append("}");
        }
    }

    /**
     * 判断读取策略是否有效,与当前策略相同则忽略
     */
    public static boolean checkIGetAsertsStrategy(IGetAsertsStrategy currentlngAsrtsPath, IGetAsertsStrategy changeAsrtsPathStrategy) {
        // Returns true only when the new strategy has a non-empty getLocalConfig value that
        // differs from the current one, or when there is no current strategy. For example, current
        // "assets/en" and new "assets/en" return false.
        boolean result = false;
        if (changeAsrtsPathStrategy == null) {
            Logger.w(TAG, "设置的读取策略为空!!!");
            return result;
        }
        String changeAsrtsPath = changeAsrtsPathStrategy.getLocalConfig();
        if (TextUtils.isEmpty(changeAsrtsPath)) {
            Logger.w(TAG, "设置的读取策略为空!!!");
        } else {
            if (currentlngAsrtsPath != null) {
                String currentLngAsrtsPath = currentlngAsrtsPath.getLocalConfig();
                // TextUtils.equals also treats two null values as equal, but the new value is
                // already known to be non-empty here.
                if (TextUtils.equals(currentLngAsrtsPath, changeAsrtsPath)) {
                    Logger.w(TAG, "读取assets文件夹策略相同,忽略 : " + currentLngAsrtsPath);
                } else {
                    Logger.i(TAG, "读取assets文件夹策略有效 : " + changeAsrtsPath);
                    result = true;
                }
            } else {
                Logger.i(TAG, "读取assets文件夹策略有效 : " + changeAsrtsPath);
                result = true;
            }
        }
        return result;
    }


    /**
     * 切换语言环境
     *
     * @param env     环境名称
     */
    public static void updateResConfig(Context context, String env) {
        Logger.i(TAG, "切换应用内res语言资源 env = " + env);
        if (context == null) {
            Logger.w(TAG, "updateResConfig : context is null");
            return;
        }

        if (TextUtils.isEmpty(env)) {
            Logger.w(TAG, "updateResConfig : env is null");
            return;
        }

        // config is the Configuration that the resources return, so it is changed in place and
        // then applied by updateConfiguration at the end.
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Maps the app's language name to the Android form through the android alias in
        // language_list. A name with no alias falls back to the default Locale.
        String androidLanguage = getAndroidLanguageFromLanguageList(env);
        Logger.i(TAG, "切换应用内res语言资源 androidLanguage = " + androidLanguage);
        if (androidLanguage == null || TextUtils.isEmpty(androidLanguage.trim())) {
            config.locale = Locale.getDefault();
        } else {
            androidLanguage = androidLanguage.trim();

            // A form such as "zh-CN" splits into Locale("zh","CN"), while "en" becomes
            // Locale("en"). If either side of the dash is empty, as in "-CN", the locale is left
            // as it was.
            if (androidLanguage.contains("-")) {
                String[] strs = androidLanguage.split("-");
                if (strs.length > 1) {
                    String language = strs[0];
                    String country = strs[1];
                    if (TextUtils.isEmpty(language) || TextUtils.isEmpty(country)) {

                    } else {
                        config.locale = new Locale(language, country);
                    }
                }

            } else {
                config.locale = new Locale(androidLanguage);
            }
        }

        resources.updateConfiguration(config, dm);
    }


    /**
     * 依据所需语言环境,返回实际应用所能支持的语言环境
     */
    public static String getEnableLanguageName(String env) {
        Logger.i(TAG, "获取应用可接受的语言环境 入参 = " + env);
        String enableLanguageName = null;
        // Only the value "default" starts the fallback chain; any other env is returned unchanged
        // at the end.
        if (TextUtils.equals(env, "default")) {
            //先从语言环境列表中取能代表默认语言的环境名称
            Object object = AppFactory.instance().getEnvironmentObject("language_list");
            // Step 1: scan language_list for an entry whose android alias matches the system
            // language, and return its name if language_enable contains it. If it is not
            // supported, the name is kept and the scan continues, so a later match replaces it.
            // Any exception is logged and ends the scan.
            if (object != null && object instanceof ArrayList<?>) {
                try {
                    ArrayList<Object> list = (ArrayList<Object>) object;
                    for (int i = 0; i < list.size(); i++) {
                        Object language_object = list.get(i);
                        if (language_object == null || !(language_object instanceof HashMap<?, ?>)) {
                            continue;
                        }
                        HashMap<String, Object> language = (HashMap<String, Object>) language_object;
                        Object alias_object = language.get("alias");
                        if (alias_object != null && alias_object instanceof HashMap<?, ?>) {
                            HashMap<String, Object> alias = (HashMap<String, Object>) alias_object;
                            Object alias_android = alias.get("android");
                            if (alias_android != null && alias_android instanceof String) {
                                if (isEqualSystemDefaultLanguage(alias_android.toString())) {
                                    enableLanguageName = language.get("name").toString();
                                    if (isLanguageSupported(enableLanguageName)) {
                                        Logger.i(TAG, "获取应用可接受的语言环境 返回 = " + enableLanguageName);
                                        return enableLanguageName;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.w(TAG, "exception : " + e.getMessage());
                }

            }
            // Step 2: if a matching name was found, try the other names in its language group, in
            // list order, and return the first one that is supported.
            if (!TextUtils.isEmpty(enableLanguageName)) {
                List<String> list = getLanguageGroup(enableLanguageName);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        String tempLanguage = list.get(i);
                        if (isLanguageSupported(tempLanguage)) {
                            enableLanguageName = tempLanguage;
                            Logger.i(TAG, "获取应用可接受的语言环境 返回 = " + enableLanguageName);
                            return enableLanguageName;
                        }
                    }
                }
                // Step 3: remove the country part, so "zh-TW" becomes "zh", and look it up in
                // language_default. The name found there is returned without checking whether it
                // is supported.
                String languageWithoutLocale;
                if (enableLanguageName.contains("-")) {
                    String[] strs = enableLanguageName.split("-");
                    languageWithoutLocale = strs[0];
                } else {
                    languageWithoutLocale = enableLanguageName;
                }
                enableLanguageName = getLanguageFromDefaultList(languageWithoutLocale);
                if (!TextUtils.isEmpty(enableLanguageName)) {
                    Logger.i(TAG, "获取应用可接受的语言环境 返回 = " + enableLanguageName);
                    return enableLanguageName;
                }
            }

            //再从默认列表中取语言
            enableLanguageName = getLanguageFromDefaultList("default");

            if (isLanguageSupported(enableLanguageName)) {
                Logger.i(TAG, "获取应用可接受的语言环境 返回 = " + enableLanguageName);
                return enableLanguageName;
            }


            //再从支持列表中取第一个语言
            object = AppFactory.instance().getEnvironmentObject("language_enable");
            if (object != null && object instanceof ArrayList<?>) {
                try {
                    ArrayList<Object> enableList = (ArrayList<Object>) object;
                    // Step 5: return the first entry of language_enable when it is a string. An
                    // empty list throws, which is caught here, and the method moves on.
                    Object enable_object = enableList.get(0);
                    if (enable_object != null && enable_object instanceof String) {
                        enableLanguageName = enable_object.toString();
                        Logger.i(TAG, "获取应用可接受的语言环境 返回 = " + enableLanguageName);
                        return enableLanguageName;
                    }
                } catch (Exception e) {
                    Logger.w(TAG, "Exception : " + e.getMessage());
                }
            }
        }


        // Step 6: if every step failed, the value left over is returned. If that value is null,
        // env ("default") is returned.
        if (enableLanguageName == null) {
            enableLanguageName = env;
        }
        Logger.i(TAG, "获取应用可接受的语言环境 返回 = " + enableLanguageName);
        return enableLanguageName;
    }


    /**
     * 所选语言是否与系统当前语言相同
     */
    public static boolean isEqualSystemDefaultLanguage(String language) {
        Logger.i(TAG, "判断所选语言是否与系统当前语言相同 language = " + language);
        boolean flag = false;
        // The comparison includes the country only when the argument has a dash. For example,
        // "zh-CN" is compared with "zh-CN" built from the system, and "zh" is compared with "zh".
        if (!TextUtils.isEmpty(language) && TextUtils.equals(language, getCurrentSystemLanguage(language.contains("-")))) {
            Logger.i(TAG, "所选语言与系统当前语言相同");
            flag = true;
        } else {
            Logger.i(TAG, "所选语言与系统当前语言不相同");
        }
        return flag;
    }

    /**
     * 依据应用约定的name,找到对应的Android环境名称
     */
    public static String getAndroidLanguageFromLanguageList(String languageName) {
        // Returns the android alias of the first language_list entry whose name equals
        // languageName. It returns null when there is no such entry, the entry has no string
        // alias, or an exception occurs.
        Object object = AppFactory.instance().getEnvironmentObject("language_list");
        if (object != null && object instanceof ArrayList<?>) {
            try {
                ArrayList<Object> list = (ArrayList<Object>) object;
                for (int i = 0; i < list.size(); i++) {
                    Object language_object = list.get(i);
                    if (language_object == null || !(language_object instanceof HashMap<?, ?>)) {
                        continue;
                    }
                    HashMap<String, Object> language = (HashMap<String, Object>) language_object;
                    Object alias_object = language.get("alias");
                    if (alias_object != null && alias_object instanceof HashMap<?, ?>) {
                        HashMap<String, Object> alias = (HashMap<String, Object>) alias_object;
                        Object tempName = language.get("name");
                        if (tempName != null && tempName instanceof String) {
                            if (TextUtils.equals(tempName.toString(), languageName)) {
                                Object android_object = alias.get("android");
                                if (android_object != null && android_object instanceof String) {
                                    return android_object.toString();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.w(TAG, "Exception : " + e.getMessage());
            }

        }
        return null;
    }


    /**
     * 根据语言环境名称，找语言环境显示字符串，工具方法
     *
     * @param names  语言环境名称list
     *
     */
    public static Map<String, Object> getDisplays(ArrayList<String> names) {
        // Builds a map from each requested name to its display string, using language_list entries
        // that have both name and display as strings. Names with no matching entry are left out,
        // so the result can be empty but is never null.
        Object object = AppFactory.instance().getEnvironmentObject("language_list");
        Map<String, Object> map = new HashMap<>();
        if (object != null && object instanceof ArrayList<?>) {
            try {
                ArrayList<Object> list = (ArrayList<Object>) object;
                for (int i = 0; i < list.size(); i++) {
                    Object language_object = list.get(i);
                    if (language_object == null || !(language_object instanceof HashMap<?, ?>)) {
                        continue;
                    }
                    HashMap<String, Object> language = (HashMap<String, Object>) language_object;
                    Object _name = language.get("name");
                    Object _display = language.get("display");

                    if (_name == null || !(_name instanceof String)  ||
                            _display == null || !(_display instanceof String)) {
                        continue;
                    }

                    if (names.contains(_name)) {
                        map.put(_name.toString(), _display.toString());
                    }
                }
            } catch (Exception e) {
                Logger.w(TAG, "Exception : " + e.getMessage());
            }

        }
        return map;
    }

    /**
     * 所选语言是否被应用支持
     */
    public static boolean isLanguageSupported(String languageName) {
        Logger.i(TAG, "判断应用是否支持该语言 languageName = " + languageName);
        if (!TextUtils.isEmpty(languageName)) {
            // language_enable is treated as a list of strings, and entries that are not strings
            // are skipped. Empty input, a missing list, or no match all give false.
            Object object = AppFactory.instance().getEnvironmentObject("language_enable");
            if (object != null && object instanceof ArrayList<?>) {
                try {
                    ArrayList<Object> enableList = (ArrayList<Object>) object;
                    for (int i = 0; i < enableList.size(); i++) {
                        Object enable_object = enableList.get(i);
                        if (enable_object != null && enable_object instanceof String) {
                            if (TextUtils.equals(languageName, enable_object.toString())) {
                                Logger.i(TAG, "应用支持该语言");
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.w(TAG, "Exception : " + e.getMessage());
                }
            }
        }
        Logger.i(TAG, "应用不支持该语言");
        return false;
    }

    /**
     * 依据所需语言环境在默认配置列表中,找到当前语言环境名称
     */
    public static String getLanguageFromDefaultList(String key) {
        // language_default is expected to be a map from a key, either a bare language code or
        // "default", to an app language name. A missing key or a value that is not a string gives
        // null.
        Object object = AppFactory.instance().getEnvironmentObject("language_default");
        if (object != null && object instanceof HashMap<?, ?>) {
            HashMap<String, Object> objectMap = (HashMap<String, Object>) object;
            Object languageObject = objectMap.get(key);
            return languageObject == null || !(languageObject instanceof String) ? null : languageObject.toString();
        }
        return null;
    }

    /**
     * 获取与当前语言环境相似环境列表
     */
    public static List<String> getLanguageGroup(String language) {
        // language_group is a list of lists, each holding names that are close to one another. The
        // first list that contains the language is returned. A group that is not a list throws,
        // and the exception is caught so the method returns null.
        Object object = AppFactory.instance().getEnvironmentObject("language_group");
        if (object != null && object instanceof ArrayList<?>) {
            try {
                ArrayList<Object> list = (ArrayList<Object>) object;
                for (int i = 0; i < list.size(); i++) {
                    List<String> tempList = (ArrayList<String>) list.get(i);
                    if (tempList.contains(language)) {
                        return tempList;
                    }
                }
            } catch (Exception e) {
                Logger.w(TAG, "Exception : " + e.getMessage());
            }

        }
        return null;
    }

    /**
     * 根据应用语言获取组件配置项列表,依次回退到简体中文、英文、任意已有配置项
     *
     * @param componentEntries 组件配置项集合
     * @param appLang          应用语言
     */
    public static List<ComponentEntry> getComponentEntries(HashMap<String, List<ComponentEntry>> componentEntries, String appLang) {
        List<ComponentEntry> entries = null;
        // A null or empty map, or an empty appLang, returns null without trying any fallback.
        if (componentEntries != null && !componentEntries.isEmpty() && !TextUtils.isEmpty(appLang)) {
            entries = componentEntries.get(appLang);
            Log.i(TAG, "componentEntries is null : " + (entries == null));
            // The fallback order is appLang, then "zh-CN", then "en". An empty list counts as
            // missing at each step.
            if (entries == null || entries.isEmpty()) {
                Log.w(TAG, "找不到应用当前语言环境的各组件配置项，尝试寻找简体中文配置项");
                entries = componentEntries.get("zh-CN");
                if (entries == null || entries.isEmpty()) {
                    Log.w(TAG, "找不到应用当前语言环境的各组件配置项，尝试寻找英文配置项");
                    entries = componentEntries.get("en");
                    if (entries == null || entries.isEmpty()) {
                        Log.w(TAG, "中英文均找不到，则从已有配置项里随便找一个");
                        // The last fallback takes the first value in the map's iteration order.
                        // That order is not defined for a HashMap, and the value taken may itself
                        // be empty or null.
                        Iterator<List<ComponentEntry>> it = componentEntries.values().iterator();
                        entries = it.next();
                    }
                }
            }
        }
        return entries;
    }

    /**
     * 获取当前系统环境
     */
    public static String getCurrentSystemLanguage(boolean hasCountry) {
        String result;
        // From Android N onward the language and country come from AppFactory. Earlier versions
        // read Locale.getDefault(). For example, hasCountry true gives "en-US" and false gives
        // "en".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (hasCountry) {
                result = AppFactory.instance().getLang() + "-" + AppFactory.instance().getCountry();
            } else {
                result = AppFactory.instance().getLang();
            }
        } else {
            if (hasCountry) {
                result = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
            } else {
                result = Locale.getDefault().getLanguage();
            }
            Logger.i(TAG, "当前系统默认语言环境为 " + result);
        }
        return result;
    }

    /**
     * 判断AndroidManifest.xml中application的debuggable字段
     *
     * @param context Application's context.
     * @return true if debuggable is " false ", otherwise " true "
     */
    public static boolean isRelease(Context context) {
        // Returns true when the FLAG_DEBUGGABLE bit is clear in the application flags, that is,
        // when the manifest does not mark the app debuggable.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    /**
     * 获取分组属性字段中的所有单一配置属性内容
     *
     * @return 所有单一配置属性
     */
    public static Map<String, Object> getAllSingleProWithObject(Map<String, Object> groupData) {
        // Works like getAllSinglePro but keeps each value as its original object instead of its
        // toString text. It also returns null for empty input or when no value is kept.
        Map<String, Object> singlePro = null;
        if (groupData == null || groupData.keySet() == null || groupData.keySet().size() <= 0) {
            return null;
        }

        for (String key : groupData.keySet()) {
            if (groupData.get(key) != null && !(groupData.get(key) instanceof List)) {
                if (singlePro == null) {
                    singlePro = new HashMap<>();
                }
                singlePro.put(key, groupData.get(key));
            }
        }

        return singlePro;
    }

}
