/*
 * Bridges JavaScript calls to the comment and counter services. Each @JsMethod reads a JSON
 * parameter object, maps its snake_case fields onto service arguments, and calls the service. It
 * reports back through INativeContext as a JSON string, with the payload under "result" or an
 * error text under "message". The constructor installs the config that CmtIrtConfigManager uses
 * for the base URL. Validation rejects only a null object, and missing fields become "", 0 or -1
 * through the opt getters.
 */
package com.nd.android.cmtirt;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.geo.CmtIrtGeography;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CmtIrtForJs {
    private static final String TAG = "CmtIrtForJs";

    /**
     * Envelope keys for replies to JS: success carries the payload under PARAM_RESULT, and failure
     * carries the exception text under PARAM_MESSAGE.
     */
    private static final String PARAM_RESULT = "result";
    private static final String PARAM_MESSAGE = "message";

    /**
     * These names are used both to read the JS parameters and to write service results back, so
     * changing one changes both directions.
     */
    private static final String PARAM_ID = "id";
    private static final String PARAM_BIZ_TYPE = "biz_type";
    private static final String PARAM_OBJECT_TYPE = "object_type";
    private static final String PARAM_SCOPE_TYPE = "scope_type";
    private static final String PARAM_FORUM_CATEGORY = "forum_category";
    private static final String PARAM_PARENT_OBJECT_TYPE = "parent_object_type";
    private static final String PARAM_PARENT_OBJECT_ID = "parent_object_id";
    private static final String PARAM_PARENT_OBJECT_UID = "parent_object_uid";
    private static final String PARAM_OBJECT_ID = "object_id";
    private static final String PARAM_OBJECT_UID = "object_uid";
    private static final String PARAM_CONTENT = "content";
    private static final String PARAM_FORUM_ID = "forum_id";
    private static final String PARAM_CLIENT_TYPE = "client_type";
    private static final String PARAM_GEO = "geo";
    private static final String PARAM_SCOPE_ID = "scope_id";
    private static final String PARAM_ADDITION = "addition";
    private static final String PARAM_ORG_ID = "orgId";
    private static final String PARAM_V_ORG_ID = "vOrgId";

    /**
     * Keys of the nested geo object; JS callers must send the longitude key spelled exactly as
     * "longtitude" for it to be read.
     */
    private static final String PARAM_LATITUDE = "latitude";
    private static final String PARAM_LONGTITUDE = "longtitude";
    private static final String PARAM_CITY = "city";
    private static final String PARAM_ADDRESS = "address";

    /**
     * A null config is rejected here, and setting a config also rebinds the global "CmtIrtUrl"
     * argument to its URL.
     */
    public CmtIrtForJs(ICmtIrtConfigInterface configInterface)
    {
        if (configInterface == null) throw new IllegalArgumentException("ICmtIrtConfigInterface 不能为空");
        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(configInterface);
    }

    @JsMethod(sync = false)
    public void createComment(final INativeContext context, final JSONObject param) {
        // For a null param, checkIsValidParam has already reported the failure to JS, so nothing
        // more is sent.
        if(checkIsValidParam(context,param)){
            // run() is called directly rather than start(), so the body executes on the calling
            // thread and returns only after success or fail has been reported.
            new Thread(new Runnable() {

                public void run() {
                    Log.e(TAG, "createComment param = "+param.toString());
                    CmtIrtPostComment postComment = new CmtIrtPostComment();
                    postComment.setBizType(param.optString(PARAM_BIZ_TYPE));
                    postComment.setObjectType(param.optString(PARAM_OBJECT_TYPE));
                    postComment.setObjectId(param.optString(PARAM_OBJECT_ID));
                    postComment.setObjectUid(param.optLong(PARAM_OBJECT_UID));
                    // The parent object type is set only when its key is present, so the bean
                    // keeps its own default otherwise. The other parent fields are always set,
                    // with "" or 0 when missing.
                    if (param.has(PARAM_PARENT_OBJECT_TYPE))
                        postComment.setParentObjectType(param.optString(PARAM_PARENT_OBJECT_TYPE));
                    postComment.setParentObjectId(param.optString(PARAM_PARENT_OBJECT_ID));
                    postComment.setParentObjectUid(param.optLong(PARAM_PARENT_OBJECT_UID));
                    postComment.setForumId(param.optString(PARAM_FORUM_ID));
                    postComment.setForumCategory(param.optString(PARAM_FORUM_CATEGORY));
                    postComment.setContent(param.optString(PARAM_CONTENT));
                    postComment.setClientType(param.optString(PARAM_CLIENT_TYPE));
                    // geo is set only when "geo" is a JSON object, and each missing sub-field
                    // becomes "".
                    JSONObject geoJson = param.optJSONObject(PARAM_GEO);
                    if(geoJson != null){
                        CmtIrtGeography geography = new CmtIrtGeography();
                        geography.setLongtitude(geoJson.optString(PARAM_LONGTITUDE));
                        geography.setLatitude(geoJson.optString(PARAM_LATITUDE));
                        geography.setCity(geoJson.optString(PARAM_CITY));
                        geography.setAddress(geoJson.optString(PARAM_ADDRESS));
                        postComment.setGeo(geography);
                    }
                    postComment.setAddition(param.optString(PARAM_ADDITION));
                    postComment.setScopeId(param.optString(PARAM_SCOPE_ID));
                    postComment.setScopeType(param.optString(PARAM_SCOPE_TYPE));

                    // -1 marks an organisation id the caller did not send, and it is passed to the
                    // service unchanged.
                    long orgId = param.optLong(PARAM_ORG_ID,-1);
                    long vOrgId = param.optLong(PARAM_V_ORG_ID,-1);

                    JSONObject resultObj = new JSONObject();
                    try {
                        CmtIrtComment result = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(postComment, orgId, vOrgId);
                        // A null service result gives null here, and putting null removes the key,
                        // so JS would receive "{}".
                        JSONObject dataResult = getCommentJson(result);
                        try {
                            resultObj.put(PARAM_RESULT, dataResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        context.success(resultObj.toString());
                    } catch (DaoException e) {
                        e.printStackTrace();
                        handleFail(context,e,resultObj);
                    }
                }
            }).run();
        }
    }

    @JsMethod(sync = false)
    public void deleteComment(final INativeContext context, final JSONObject param) {
        if(checkIsValidParam(context,param)){
            new Thread(new Runnable() {

                public void run() {
                    Log.e(TAG, "deleteComment param = "+param.toString());
                    JSONObject resultObj = new JSONObject();
                    try {
                        // The id is read from "comment_id", not "id", and a missing key sends ""
                        // to the service. The returned comment uses the same JSON shape as
                        // createComment.
                        CmtIrtComment result = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().deleteComment(param.optString("comment_id"));
                        JSONObject dataResult = getCommentJson(result);
                        try {
                            resultObj.put(PARAM_RESULT, dataResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        context.success(resultObj.toString());
                    } catch (DaoException e) {
                        e.printStackTrace();
                        handleFail(context,e,resultObj);
                    }
                }
            }).run();
        }
    }

    /**
     * Returns null for a null comment and otherwise a flat object with every field, adding geo
     * only when present. A JSONException stops the filling, but the partly filled object is still
     * returned.
     */
    private static JSONObject getCommentJson(CmtIrtComment result) {
        JSONObject jsonObject = null;
        if (result != null) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(PARAM_ID, result.getId());
                jsonObject.put("cmt_id", result.getCmtId());
                jsonObject.put("uid", result.getUid());
                jsonObject.put("op_time", result.getOpTime());
                jsonObject.put("content", result.getContent());
                jsonObject.put(PARAM_BIZ_TYPE, result.getBizType());
                jsonObject.put(PARAM_OBJECT_TYPE, result.getObjectType());
                jsonObject.put(PARAM_OBJECT_ID, result.getObjectId());
                jsonObject.put(PARAM_OBJECT_UID, result.getObjectUid());
                jsonObject.put(PARAM_PARENT_OBJECT_TYPE, result.getParentObjectType());
                jsonObject.put(PARAM_PARENT_OBJECT_ID, result.getParentObjectId());
                jsonObject.put(PARAM_PARENT_OBJECT_UID, result.getParentObjectUid());
                jsonObject.put(PARAM_FORUM_CATEGORY, result.getForumCategory());
                jsonObject.put(PARAM_FORUM_ID, result.getForumId());
                jsonObject.put(PARAM_CLIENT_TYPE, result.getClientType());
                if(result.getGeo() != null){
                    CmtIrtGeography genFence = result.getGeo();
                    JSONObject jsonGeo = new JSONObject();
                    jsonGeo.put(PARAM_LONGTITUDE,genFence.getLongtitude());
                    jsonGeo.put(PARAM_LATITUDE,genFence.getLatitude());
                    jsonGeo.put(PARAM_CITY,genFence.getCity());
                    jsonGeo.put(PARAM_ADDRESS,genFence.getAddress());

                    jsonObject.put(PARAM_GEO,jsonGeo);
                }
                jsonObject.put("status", result.getStatus());
                jsonObject.put(PARAM_SCOPE_TYPE, result.getScopeType());
                jsonObject.put(PARAM_SCOPE_ID, result.getScopeId());
                jsonObject.put(PARAM_ADDITION, result.getAddition());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }
    @JsMethod(sync = false)
    public void getCommentList(final INativeContext context, final JSONObject param) {
        if(checkIsValidParam(context,param)){
            new Thread(new Runnable() {

                public void run() {
                    Log.e(TAG, "getCommentList param = "+param.toString());
                    String biz_type = param.optString(PARAM_BIZ_TYPE);
                    String objectId = param.optString(PARAM_OBJECT_ID);
                    long maxCmtId;
                    // Without max_cmt_id, the service receives Long.MAX_VALUE as the bound.
                    if(param.has("max_cmt_id")){
                        maxCmtId = param.optLong("max_cmt_id");
                    }else{
                        maxCmtId = Long.MAX_VALUE;
                    }
                    // When the keys are missing, size is 0 and $count is false.
                    int size = param.optInt("size");
                    boolean bShouldCount = param.optBoolean("$count");

                    long orgId = param.optLong(PARAM_ORG_ID,-1);
                    long vOrgId = param.optLong(PARAM_V_ORG_ID,-1);

                    JSONObject resultObj = new JSONObject();
                    try {
                        CmtIrtCommentList result = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getCommentList(biz_type, objectId, maxCmtId, size, bShouldCount, orgId, vOrgId);
                        JSONObject dataResult = new JSONObject();
                        try {
                            // items is always written, and it is an empty array when the service
                            // returns no list.
                            dataResult.put("count",result.getCount());
                            JSONArray items = new JSONArray();
                            List<CmtIrtComment> comments = result.getItems();
                            if(comments != null) {
                                for (CmtIrtComment comment : comments) {
                                    // Entries go through getCommentJson, so list items match the
                                    // create and delete reply shape.
                                    JSONObject jsonObject = getCommentJson(comment);
                                    items.put(jsonObject);
                                }
                            }
                            dataResult.put("items",items);
                            resultObj.put(PARAM_RESULT, dataResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        context.success(resultObj.toString());
                    } catch (DaoException e) {
                        e.printStackTrace();
                        handleFail(context,e,resultObj);
                    }
                }
            }).run();
        }
    }

    @JsMethod(sync = false)
    public void getObjectCounterList(final INativeContext context, final JSONObject param) {
        if(checkIsValidParam(context,param)){
            new Thread(new Runnable() {

                public void run() {
                    Log.e(TAG, "getObjectCounterList param = "+param.toString());
                    String biz_type = param.optString(PARAM_BIZ_TYPE);
                    String objectType = param.optString(PARAM_OBJECT_TYPE);
                    // If object_ids is missing or not an array, ids stays null. Each element is
                    // read with optString, so [12,"a"] becomes ["12","a"].
                    JSONArray objectIds = param.optJSONArray("object_ids");
                    List<String> ids = null;
                    if(objectIds != null){
                        int idCount = objectIds.length();
                        ids = new ArrayList<String>(idCount);
                        for(int i=0;i<idCount;++i){
                            ids.add(objectIds.optString(i));
                        }
                    }
                    // $select is split on commas without trimming, so "comment, praise" becomes
                    // ["comment"," praise"]. A missing or empty value leaves selects null.
                    String select = param.optString("$select");
                    List<String> selects = null;
                    if(!TextUtils.isEmpty(select)){
                        String[] temp = select.split(",");
                        selects = new ArrayList<String>(temp.length);
                        for(String strTemp:temp){
                            selects.add(strTemp);
                        }
                    }

                    long orgId = param.optLong(PARAM_ORG_ID,-1);
                    long vOrgId = param.optLong(PARAM_V_ORG_ID,-1);

                    JSONObject resultObj = new JSONObject();
                    try {
                        CmtIrtObjectCounterList result = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService()
                                .getObjectCounterList(biz_type, objectType, ids, selects, orgId, vOrgId);
                        JSONObject dataResult = new JSONObject();
                        try {
                            dataResult.put("count",result.getCount());
                            JSONArray items = new JSONArray();
                            List<CmtIrtObjectCounter> counters = result.getItems();
                            if(counters != null){
                                for(CmtIrtObjectCounter counter:counters){
                                    JSONObject jsonObject = new JSONObject();
                                    // A failed field put is caught for each counter, and the item
                                    // is still appended with the fields set so far.
                                    try {
                                        jsonObject.put("id",counter.getId());
                                        jsonObject.put("comment",counter.getComment());
                                        jsonObject.put("praise",counter.getPraise());
                                        jsonObject.put("favor",counter.getFavor());
                                        jsonObject.put("is_praised",counter.isPraised());
                                        jsonObject.put("is_favored",counter.isFavored());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    items.put(jsonObject);
                                }
                            }
                            dataResult.put("items",items);

                            resultObj.put(PARAM_RESULT, dataResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        context.success(resultObj.toString());
                    } catch (DaoException e) {
                        e.printStackTrace();
                        handleFail(context,e,resultObj);
                    }

                }
            }).run();
        }
    }

    /**
     * A message of "timeout" yields {"message":"DaoException timeout"}. fail is called even when
     * the put throws.
     */
    private void handleFail(INativeContext context, DaoException e, JSONObject resultObj) {
        try {
            resultObj.put(PARAM_MESSAGE, "DaoException " + e.getMessage());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        context.fail(resultObj.toString());
    }

    /**
     * Only null is invalid, so an empty object passes. The failure text comes from ProtocolUtils
     * rather than the "message" envelope.
     */
    private static boolean checkIsValidParam(INativeContext context, JSONObject param) {
        boolean bValid = false;
        if (param == null) {
            Log.w(TAG, "param is null");
            context.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
        } else {
            bValid = true;
        }
        return bValid;
    }
}
