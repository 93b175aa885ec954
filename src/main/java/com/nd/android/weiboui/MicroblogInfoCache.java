/*
 * Keeps up to 100 MicroblogInfoExt objects in a static LRU map keyed by id, and turns lists of
 * them into a JSON array of per-item JSON strings. Serializing a list also caches every item it
 * visits, so getCachedItem can later hand back the live object for an id and only parse the stored
 * JSON when that id was evicted or never cached. addDisplayName works on its own, merging a
 * display_name key into a PostParam's addition JSON.
 */
package com.nd.android.weiboui;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExtMapId;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 微博数据的内存缓存与JSON序列化工具
 *
 */

public class MicroblogInfoCache {
    
    /**
     * Shared by every caller in the process; with LruCache's default size of 1 per entry, putting
     * a 101st distinct id evicts the least recently used one.
     */
    private static LruCache<String, MicroblogInfoExt> cache = new LruCache<>(100);
    
    /**
     * Each array element is a JSON string wrapping the id and the item, not a nested object, so
     * two items give a two-string array; a null or empty list returns "" rather than "[]".
     */
    public static String serializeItems(List<MicroblogInfoExt> items) {
        String result = "";
        if (items != null && !items.isEmpty()) {
            JSONArray resultArray = new JSONArray();
            for (MicroblogInfoExt infoExt : items) {
                MicroblogInfoExtMapId infoExtMapId = new MicroblogInfoExtMapId();
                infoExtMapId.setMicId(infoExt.getId());
                infoExtMapId.setMicExtData(infoExt);
                // A conversion failure or an empty result only drops that item from the array; the
                // loop goes on with the next item.
                try {
                    String jsonStr = ClientResourceUtils.turnObjectToJsonParams(infoExtMapId);
                    if (!TextUtils.isEmpty(jsonStr)) {
                        resultArray.put(jsonStr);
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                }
                // Caching happens whether or not the item made it into the array.
                cache.put(infoExt.getId(), infoExt);
            }
            result = resultArray.toString();
        }
        return result;
    }
    
    public static String serializeItemList(MicroblogInfoExtList microblogInfoExtList) {
        if (microblogInfoExtList == null) {
            return "";
        }
        return serializeItems(microblogInfoExtList.getItems());
    } 
    
    public static void cacheItem(MicroblogInfoExt infoExt) {
        if (infoExt != null) {
            cache.put(infoExt.getId(), infoExt);
        }
    }
    
    /**
     * On a cache hit micJson is ignored. On a miss micJson is parsed and the result cached, so the
     * next call for the same id returns that same instance; a failing parse throws before anything
     * is cached.
     */
    public static MicroblogInfoExt getCachedItem(String micId, String micJson) throws ResourceException {
        MicroblogInfoExt micInfoExt = cache.get(micId);
        if (micInfoExt == null) {
            micInfoExt = ClientResourceUtils.stringToObj(micJson, MicroblogInfoExt.class);
            cacheItem(micInfoExt);
        }
        return micInfoExt;
    }
    
    public static void addDisplayName(PostParam postParam, String nickName) {
        if (postParam != null && !TextUtils.isEmpty(nickName)) {
            try {
                // Existing addition JSON is parsed and kept so its other keys survive, and an
                // earlier display_name is overwritten; if that JSON is invalid the exception is
                // caught before setAdditionJson, leaving postParam unchanged.
                JSONObject jo = TextUtils.isEmpty(postParam.getAdditionJson()) ? new JSONObject()
                        : new JSONObject(postParam.getAdditionJson());
                jo.put("display_name", nickName);
                postParam.setAdditionJson(jo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
