/*
 * A list data provider that fetches praise data for one microblog by id. It posts the id to a
 * social interaction endpoint and returns one row with the praise count and whether the current
 * user is among the praisers. The host placeholder in the endpoint is resolved through
 * DataSourceUtils, path values and the request body are built as JSON, and the reply is read as an
 * object keyed by the requested id. Name and filter handling match UcListDataProvider: validated
 * at construction, copied on read and cleared on destroy.
 */
package com.nd.smartcan.appfactory.script.react;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.dataProvider.DataProviderUtils;
import com.nd.smartcan.appfactory.dataProvider.ListCursor;
import com.nd.smartcan.appfactory.dataProvider.ListDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;
import com.nd.smartcan.appfactory.dataSource.DataSourceUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.JSRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboListDataProvider extends ListDataProviderBase {
    private String mName = null;
    private ArrayList<String> mFilterList = null;

    public WeiboListDataProvider(final String name, final List<String> filterList) {
        // Validation runs before any field is assigned.
        DataProviderUtils.checkParamValid(name, filterList);
        mName = name;
        if (filterList != null) {
            mFilterList = new ArrayList<String>(filterList);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getProviderFilter() {
        // Hands out a shallow copy, or null when no filter was given.
        return mFilterList != null ? (ArrayList<String>)mFilterList.clone() : null;
    }

    @Override
    public String getProviderName() {
        return mName;
    }

    @Override
    public ICursor query() {
        DataProviderUtils.checkIsNotMianLoop();
        return new ListCursor(null);
    }

    @Override
    public ICursor query(final Map<String, String> whereCon, final int page, final int pageSize) {
        DataProviderUtils.checkIsNotMianLoop();
        List<HashMap<String, String>> ucList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> ucMap = new HashMap<String, String>();
        // A new JSRestDao is created for each query.
        JSRestDao dao = new JSRestDao();
        try {
            String id = whereCon.get("id");
            String strUri ="{social_dynamic.interaction}/interactions/list/${irt_type}/${biz_type}?$count=true";
            // Always true for this literal, so the {social_dynamic.interaction} prefix is always
            // passed to replaceHostInApi.
            if (strUri.startsWith("{")) {
                strUri = DataSourceUtils.replaceHostInApi(strUri);
            }
            // 路径参数与请求体
            JSONObject paramJson = new JSONObject();
            // paramJson carries the values for the ${irt_type} and ${biz_type} placeholders in the
            // path.
            paramJson.put("irt_type", "PRAISE");
            paramJson.put("biz_type", "MICROBLOG");
            JSONObject dataJson = new JSONObject();
            JSONArray idsArray = new JSONArray();
            idsArray.put(id);
            // The request body is {"object_ids":[id]}, holding the single requested id.
            dataJson.put("object_ids", idsArray);
            String result = dao.post(strUri, paramJson.toString(), dataJson.toString(), null);

            JSONObject resultJson = new JSONObject(result);
            // getJSONObject and getString throw JSONException when the id key or count is missing;
            // that is caught below and the list stays empty.
            JSONObject weiboJson = resultJson.getJSONObject(id);
            String praiseNum = weiboJson.getString("count");
            JSONArray praiseItems = weiboJson.optJSONArray("items");
            // Praised when one of the praise items is the current user's (its uid).
            boolean isPraised = false;
            long currentUserId = UCManager.getInstance().getCurrentUserId();
            // Stops at the first item whose uid equals the current user's id, and non-object items
            // count as no match. Example: items [{uid:5},{uid:7}] with current user 7 gives true
            // on the second step.
            for (int i = 0; praiseItems != null && i < praiseItems.length() && !isPraised; i++) {
                JSONObject item = praiseItems.optJSONObject(i);
                isPraised = item != null && item.optLong("uid") == currentUserId;
            }

            ucMap.put("praiseNum", praiseNum);
            // Both values are stored as strings, with isPraised as true or false.
            ucMap.put("isPraised", isPraised + "");
            ucList.add(ucMap);
        } catch (DaoException | JSONException e){
            // A row is added only when every step succeeded; on a DAO or JSON error the message is
            // logged and an empty cursor is returned.
            Logger.w("WeiboListDataProvider", e.getMessage());
        }
        return new ListCursor(ucList);
    }

    @Override
    public void onDestroy() {
        if (mFilterList != null) {
            // Clears only the stored copy, not the caller's list.
            mFilterList.clear();
        }
        super.onDestroy();
    }
}
