/*
 * Resolves user ids to display names by POSTing to the pages users query endpoint, scoped by the
 * realm given at construction. getUsersName builds a JSON array of {"user_id": id} objects, posts
 * it, and parses the reply's "items" array into an id-to-name map. getUserName wraps one id in a
 * list and reads its name back from that map.
 */
package com.nd.android.pagesdk.dao;

import android.text.TextUtils;

import com.nd.android.pagesdk.PageManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用userId 获取UserName的Dao
 */
public class GuestUserDao extends RestDao<String>{
    
    private final static String TAG = "GuestUserDao";
    
    private final String mRealm;

    public GuestUserDao(String realm){
        mRealm = realm;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The realm is appended as given, with no encoding, so it must already be valid in a query
        // string.
        return PageManager.getInstance().getBaseUrl() + "pages/users/actions/query?realm=" + mRealm;
    }
    
    @Override
    protected boolean isLanguageSensitive() {
        return true;
    }
    
    
    /**
     * @description 获取一组用户的名字（userId -> 名字）
     */
    public Map<Long, String> getUsersName(List<Long> uids) throws DaoException{

        String json = parseJson(uids);
        // The reply is requested as a plain String so dealGuestUserResult can parse it by hand.
        String result = post(getResourceUri(), json, null, String.class);
        return dealGuestUserResult(result);
    }
    
    /**
     * @description 获取单个用户的名字
     */
    public String getUserName(long uid) throws DaoException{
        
        List<Long> uids = new ArrayList<Long>(1);
        uids.add(uid);
        Map<Long, String> map = getUsersName(uids);
        // Returns "" when the reply gave no usable items. If the map exists but has no entry for
        // uid, map.get returns null rather than "".
        if (map != null && map.size() > 0) {
            return map.get(uid);
        } else {
            return "";
        }
    }
    
    /**
     * @description 构建id列表参数
     */
    private String parseJson(List<Long> userId){
        
        // If building the array throws a JSONException, this empty string is posted as the request
        // body.
        String json = "";
        try {
            JSONArray obj = new JSONArray();
            for (Long uid : userId) {
                JSONObject object = new JSONObject();
                object.put("user_id", uid);
                obj.put(object);
            }
            json = obj.toString();
        } catch (JSONException e) {
            // 实际不会报异常
            Logger.e(TAG, e.getMessage());
        }
        return json;
    }
    
    /**
     * @description 结果处理
     */
    private Map<Long, String> dealGuestUserResult(String result){
        
        // The map stays null when the reply is empty, has no non-empty "items" array, or is not
        // valid JSON, so callers must handle null.
        Map<Long, String> map = null;
        
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject object = new JSONObject(result);
                JSONArray array = object.optJSONArray("items");
                if (array != null && array.length() > 0) {
                    map = new ConcurrentHashMap<Long, String>();
                    for (int i = 0; i < array.length(); ++i) {
                        // Entries that are not objects are skipped. optLong and optString default
                        // to 0 and "" when a field is missing, so such an item maps under key 0 or
                        // to an empty name. A repeated user_id keeps the last name seen.
                        object = array.optJSONObject(i);
                        if (object != null) {
                            Long uid = object.optLong("user_id");
                            String userName = object.optString("name");
                            map.put(uid, userName);
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
        }
        
        return map;
    }
    
}
