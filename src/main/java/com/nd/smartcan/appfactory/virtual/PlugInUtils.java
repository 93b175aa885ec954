/*
 * Rewrites a requested page address into the address of the page to show, using a rule table read
 * from /app/page_controller.json through the app's JSON factory. parsePlugin picks the rule list
 * whose key is a prefix of the requested URL. It then asks getMatchUrl to test each rule against
 * the request's parameters, and hands the first hit to refactUriParam, which copies over the
 * request parameters that the target does not already define. No state is kept between calls, and
 * getTestData and getTestPluginData build a table of the same shape as JSONObjects.
 */
package com.nd.smartcan.appfactory.virtual;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件工具类
 */
public final class PlugInUtils {

    public PlugInUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 解析控制器
     * 
     * @param sourceUrl 原始地址
     * @return 控制器地址
     */
    public static String parsePlugin(PageUri sourceUrl) {

        // Returns null when the source is null, when no key of the table is a prefix of the URL,
        // or when no rule in the chosen list matches.
        if(sourceUrl != null) {
            List<Map<String, Object>> objPluginArray = null;
            // The table maps URL prefixes to lists of rule maps, each holding a page string and an
            // optional match map from parameter names to expected values.
            Map<String, Object> jsonControllerUrl = AppFactory.instance().getJsonFactory().getMapByPath("/app/page_controller.json");

            Set<Map.Entry<String, Object>> entrySet = jsonControllerUrl.entrySet();
            Iterator<Map.Entry<String, Object>> iKey = entrySet.iterator();
            // Only the first key, in the map's iteration order, that is a prefix of the page URL
            // is used; if both a shorter and a longer key are prefixes of the same URL, whichever
            // the iterator reaches first wins.
            while(iKey.hasNext()) {
                Map.Entry<String, Object> object = iKey.next();
                if(sourceUrl.getPageUrl().startsWith(object.getKey())) {
                    objPluginArray = (List)object.getValue();
                    break;
                }
            }

            if(objPluginArray != null) {
                Map<String, Object> objJSON = null;
                // Rules are tried in list order and the first non-empty result wins, so a rule
                // with an empty match, which accepts anything, hides every rule placed after it.
                for(Iterator iterator = objPluginArray.iterator(); iterator.hasNext();) {
                    Object object = iterator.next();
                    // A null element ends the search for the whole list rather than skipping to
                    // the next rule, and the method then returns null.
                    if(object == null) {
                        Logger.e(PlugInUtils.class, "page_controllers.json error. Must containe one matcher item, plugin url:" + sourceUrl);
                        break;
                    }

                    objJSON = (Map)object;
                    String newUrl = getMatchUrl(objJSON, sourceUrl.getParam());
                    if(!TextUtils.isEmpty(newUrl)) {
                        // The request's parameters are merged into the chosen page URL before it
                        // is returned.
                        return refactUriParam(newUrl, sourceUrl.getParam());
                    }
                }

            }
            return null;
        }

        return null;
    }

    /**
     * 重置Uri参数
     * 
     * @param strOriginalUri 原始地址
     * @param params 显性参数
     * @return 合并参数后的地址
     */
    private static String refactUriParam(String strOriginalUri, Map<String, String> params) {
        Uri originalUri = Uri.parse(strOriginalUri);
        Uri.Builder builder = originalUri.buildUpon();

        // A PageUri parsed without parameters has a null map: the page keeps its own parameters.
        if (params == null) {
            return builder.toString();
        }
        for(Iterator iKey = params.entrySet().iterator(); iKey.hasNext();) {
            Map.Entry<String, String> object = (Map.Entry<String, String>)iKey.next();

            // 如果不存在该key,则需要添加上
            String param = originalUri.getQueryParameter(object.getKey());
            // Parameters already in the target's query win: with a target ending in ?id=1 and
            // params {id=2, x=3}, the result keeps id=1 and appends x=3.
            if(param == null) {
                builder.appendQueryParameter(object.getKey(), object.getValue());
            }
        }

        return builder.toString();
    }

    /**
     * 检测匹配项. 如果匹配,则返回匹配的地址,如果不匹配,则返回空
     * 
     * @param objJsonItem 配置项
     * @param objJsonParam 参数项
     * @return 匹配的地址
     */
    private static String getMatchUrl(Map<String, Object> objJsonItem, Map<String, String> objJsonParam) {
        // A rule passes with no match map or an empty one, whatever the parameters are. A rule
        // with a non-empty match map needs every listed key present in the parameters with an
        // equal value, and extra request parameters are ignored.
        if(objJsonItem == null) {
            return null;
        }
        
        Object objMatch = objJsonItem.get("match");
        // The returned address is the rule's page value unchanged; the match map only decides
        // whether it is used.
        String strMatch = (String)objJsonItem.get("page");

        boolean paramsEmpty = objMatch == null || ((Map)objMatch).isEmpty(); // match项是否为空
        boolean matchEmpty = objJsonParam == null || objJsonParam.isEmpty(); // 参数项是否为空

        if(paramsEmpty) { // 只有当mapData为空的时候才允许通配
            return strMatch;
        }
        // The match map is non-empty at this point, so a request without parameters cannot satisfy
        // it.
        if(matchEmpty && !paramsEmpty) { // 参数项为空,而匹配项不为
            return null;
        }

        // 都不为空
        Map<String, String> mapData = (Map<String, String>)objMatch;
        StringBuilder params = new StringBuilder(strMatch);

        for(Iterator iMatch = mapData.keySet().iterator(); iMatch.hasNext();) {
            String matchKey = String.valueOf(iMatch.next());
            if(objJsonParam.containsKey(matchKey)) {
                // Both sides are URL-decoded before comparison, so a value that is percent-encoded
                // in one place and written plainly in the other still counts as equal.
                String matchValue = Uri.decode(mapData.get(matchKey));

                // 统一解码后再比较
                String value = Uri.decode(objJsonParam.get(matchKey));

                if(!value.equals(matchValue)) {
                    return null;
                }

            } else { // map中key根本都不存在
                return null;
            }
        }

        return params.toString();
    }

    private static JSONObject getTestData() {
        JSONObject objJSON = new JSONObject();
        try {
            JSONArray objPluginArray = new JSONArray();
            String pluginName1 = "react://com.nd.apf.react.native.widget/news--news_detail--board.55af3825a3101762a54cef72--id.592571baa310bb361ac8d61d";
            String pluginName2 = "react://com.nd.apf.react.native.widget/news--news_detail--board.55af3825a3101762a54cef72";
            String pluginName3 = "react://com.nd.apf.react.native.widget/news--news_detail";
            JSONObject matchJSON1 = new JSONObject();
            matchJSON1.put("id", "592571baa310bb361ac8d61d");
            matchJSON1.put("board", "55af3825a3101762a54cef72");
            JSONObject matchJSON2 = new JSONObject();
            matchJSON2.put("board", "55af3825a3101762a54cef72");
            JSONObject matchJSON3 = new JSONObject();

            objPluginArray.put(getTestPluginData(pluginName1, matchJSON1));
            objPluginArray.put(getTestPluginData(pluginName2, matchJSON2));
            objPluginArray.put(getTestPluginData(pluginName3, matchJSON3));

            objJSON.put("plugin://news/news_detail", objPluginArray);

            JSONArray objPluginArray2 = new JSONArray();
            String pluginName4 = "react://com.nd.apf.react.native.widget/news--news_list--query.%E8%85%BE%E8%AE%AF%E8%A7%86%E9%A2%91--id.123";
            String pluginName5 = "react://com.nd.apf.react.native.widget/news--news_list";
            JSONObject matchJSON4 = new JSONObject();
            matchJSON4.put("id", "123");
            matchJSON4.put("query", "%E8%85%BE%E8%AE%AF%E8%A7%86%E9%A2%91");
            JSONObject matchJSON5 = new JSONObject();
            objPluginArray2.put(getTestPluginData(pluginName4, matchJSON4));
            objPluginArray2.put(getTestPluginData(pluginName5, matchJSON5));

            objJSON.put("plugin://news/news_list", objPluginArray2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return objJSON;
    }

    /**
     * Wraps one rule under the page and match keys, the same keys getMatchUrl reads from each
     * item.
     */
    private static JSONObject getTestPluginData(String pluginName, JSONObject matchData) throws JSONException {
        JSONObject objPlugin = new JSONObject();
        objPlugin.put("page", pluginName);
        objPlugin.put("match", matchData);
        return objPlugin;
    }
}
